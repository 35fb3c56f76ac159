package unnamed

/** The page's status part (loading, empty). */
open class ConversationPageStatusController : BaseFragmentDelegate()
