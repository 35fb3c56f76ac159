package unnamed

/** A user's stream of a type became available or not in the anchor's room (refresh: lay the videos out again). */
class UserStreamEvent(val userId: String, val streamType: Int, val isAvailable: Boolean, val isRefresh: Boolean)
