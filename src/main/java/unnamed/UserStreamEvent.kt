package unnamed

/** A user's stream of a type became available or not in the anchor's room (refresh: lay the videos out again), as its video layout block hears it. */
class UserStreamEvent(userId: String, streamType: Int, isAvailable: Boolean, val isRefresh: Boolean) :
    VideoStatusEvent(userId, streamType, isAvailable, isRefresh)
