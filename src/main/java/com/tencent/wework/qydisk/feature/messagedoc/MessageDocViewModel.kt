package com.tencent.wework.qydisk.feature.messagedoc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.weworklocal.foundation.model.Conversation
import stubs.engine.EngineStore
import unnamed.ConversationItem

/** The message documents: the groups whose notice is a document, the latest notice first, and the one being opened. */
class MessageDocViewModel : ViewModel() {
    val docItems = MutableLiveData<List<ConversationItem>>(emptyList())
    var openingItem: ConversationItem? = null
        private set

    fun loadDocItems() {
        docItems.value = EngineStore.get().list<WwConversation.Conversation>(Conversation.TABLE)
            .map { ConversationItem(Conversation(it)) }
            .filter { it.getDocInfo() != null }
            .sortedByDescending { it.getConversation().info.extras.newNotice.time }
    }

    /** Remembers the item a tap opens, so that the list can show it again as it stands on return. */
    fun prepareItemOpen(item: ConversationItem) {
        openingItem = item
    }
}
