package unnamed

/** The list's data part. */
open class ConversationListDataController : BaseFragmentDelegate()
