package unnamed

/** The page's header part. */
open class ConversationHeaderController : BaseFragmentDelegate()
