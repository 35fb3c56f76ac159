package unnamed

/** The list's history item part. */
open class ConversationHistoryItemController : BaseFragmentDelegate()
