package unnamed

import com.tencent.weworklocal.foundation.model.Conversation

/** A chat the storage page may clean. */
class CleanChatItem(private val conversation: Conversation) {
    fun getConversation(): Conversation = conversation
}
