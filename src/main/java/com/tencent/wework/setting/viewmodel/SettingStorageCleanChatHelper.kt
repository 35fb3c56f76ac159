package com.tencent.wework.setting.viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stubs.engine.EngineStore
import unnamed.CleanChatItem
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.wework.foundation.model.pb.WwConversation

/** The chats the storage page offers to clean: the signed-in user's conversations, queried once per page. */
object SettingStorageCleanChatHelper {

    /** The chats found (the clean page removes from this same list). */
    val chatList: SnapshotStateList<CleanChatItem> = mutableStateListOf()

    val chats: SnapshotStateList<CleanChatItem>
        get() = chatList

    var isQuerying by mutableStateOf(false)
        private set

    /** Reads the conversations off the main thread, then shows them. */
    fun query(scope: CoroutineScope) {
        isQuerying = true
        scope.launch {
            val found = withContext(Dispatchers.IO) {
                EngineStore.get().list<WwConversation.Conversation>(Conversation.TABLE)
                    .map { CleanChatItem(Conversation(it)) }
            }
            chatList.clear()
            chatList.addAll(found)
            isQuerying = false
        }
    }

    fun clean() {
        chatList.clear()
        isQuerying = false
    }

    /** Opens the chats to clean (SettingStorageCleanChatViewModel). */
    fun openCleanChatList(context: Context) {
        SettingStorageCleanChatViewModel.launch(context)
    }
}
