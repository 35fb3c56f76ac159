package unnamed

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol

/** What a meeting record allows, from its type and its settings. */
object MeetingPermission {
    /** The record's meetingType of a webinar (an audience watches the speakers). */
    const val MEETING_TYPE_WEBINAR = 1

    @JvmStatic
    fun isWebinar(item: TencentMeetingProtocol.TmMeetingRecordItem?): Boolean = item?.meetingType == MEETING_TYPE_WEBINAR

    /** Documents can be shared into any meeting but a webinar. */
    @JvmStatic
    fun supportsWeDoc(item: TencentMeetingProtocol.TmMeetingRecordItem?): Boolean = item != null && !isWebinar(item)

    /** A meeting code in groups of three digits: "123456789" is shown as "123-456-789". */
    @JvmStatic
    fun formatMeetingCode(code: String): String = code.replace("-", "").chunked(3).joinToString("-")
}
