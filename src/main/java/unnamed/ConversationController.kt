package unnamed

/** A part of the conversation list page (its header, list, footer …): a component of the page's fragment. */
typealias ConversationController = BaseFragmentDelegate
