package unnamed

/** One page of the group list of a send record: the conversations of its customer groups (null for a group with no kept conversation). */
class ListData2(private val conversationList: ArrayList<ConversationItem2?>) {
    fun getConversationList(): ArrayList<ConversationItem2?> = conversationList
}
