package unnamed

/** A mic member the anchor let onto the mic: its user id in the room, its stream type and its mic status. */
class MicMemberWrapper(val userId: String, val streamType: Int, val micStatus: Int)
