package unnamed

/** The conversations' extra data part. */
open class ConversationMessageController : BaseFragmentDelegate()
