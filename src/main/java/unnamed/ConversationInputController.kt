package unnamed

/** The footer's input part. */
open class ConversationInputController : BaseFragmentDelegate()
