package unnamed

/** The meeting a card is shared for, as the meeting SDK's share request names it. */
data class MeetingCardShareInfo(
    val meetingId: String?,
    val meetingCode: String?,
    val meetingUrl: String?,
    val fromMeetingInfo: Int,
    val creatorSource: Int,
    val meetingTheme: String?,
    val shareType: Int,
    val calId: String?
)
