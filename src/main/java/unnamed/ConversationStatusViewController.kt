package unnamed

/** The status view part. */
open class ConversationStatusViewController : BaseFragmentDelegate()
