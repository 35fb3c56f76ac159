package unnamed

/** Base of the data that one row of a search or chat list binds. */
open class ChatItemData
