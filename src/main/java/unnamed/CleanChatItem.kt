package unnamed

import com.tencent.weworklocal.foundation.model.Conversation

/** A chat the storage page may clean: its conversation, name and member avatars. */
class CleanChatItem(private val conversation: Conversation) {

    fun getConversation(): Conversation = conversation

    fun getLocalId(): Long = conversation.info.id

    fun getName(): String = conversation.info.name.orEmpty()

    /** The head pictures of the members (up to four, as a group avatar shows). */
    fun getImg(): List<String> {
        val vids = conversation.members.map { it.userRemoteId }.toLongArray()
        return conversation.GetUserList(vids).mapNotNull { it.headUrl?.takeIf { url -> url.isNotEmpty() } }.take(4)
    }
}
