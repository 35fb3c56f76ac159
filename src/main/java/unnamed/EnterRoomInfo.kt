package unnamed

/** The room an iLink meeting entered, as its screen is told of it. */
class EnterRoomInfo(
    val meetingId: Long,
    val subMeetingId: String?,
    val inviteType: Int,
    val sessionId: Long
)
