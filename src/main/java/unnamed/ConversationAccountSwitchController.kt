package unnamed

/** The account switch part. */
open class ConversationAccountSwitchController : BaseFragmentDelegate()
