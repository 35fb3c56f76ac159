package unnamed

/** The list's item click part. */
open class ConversationItemClickController : BaseFragmentDelegate()
