package unnamed

/** The page's footer part. */
open class ConversationFooterController : BaseFragmentDelegate()
