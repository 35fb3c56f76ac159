package unnamed

/** The page's toast and dialog part. */
open class ConversationToastController : BaseFragmentDelegate()
