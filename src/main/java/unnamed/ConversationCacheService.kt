package unnamed

import com.tencent.weworklocal.foundation.model.Conversation

/** Keeps conversations the message list opens by local id at hand: hands on to [ConversationManager]. */
class ConversationCacheService private constructor() {

    fun updateConversationCache(conversation: Conversation) {
        ConversationManager.getInstance().updateConversationCache(arrayOf(conversation))
    }

    companion object {
        private val instance = ConversationCacheService()

        @JvmStatic
        fun get(): ConversationCacheService = instance
    }
}
