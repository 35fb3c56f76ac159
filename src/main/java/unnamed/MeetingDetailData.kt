package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.weworklocal.foundation.model.User

/**
 * A meeting's detail as its page shows it: the meeting kept (its record), its invitees, its creator and the
 * calendar event it was scheduled from (null when none).
 */
class MeetingDetailData(
    @get:JvmName("recordItemValue") val recordItem: TencentMeetingProtocol.TmMeetingRecordItem,
    val attendees: List<AttendeeItem>,
    val creator: User?,
    val scheduleDetail: CalendarCgi.ScheduleDetail?,
) {
    /** The record, under the names the page reads it by. */
    val data: TencentMeetingProtocol.TmMeetingRecordItem get() = recordItem
    @get:JvmName("meetingItemValue")
    val meetingItem: TencentMeetingProtocol.TmMeetingRecordItem get() = recordItem
    fun getMeetingItem(): TencentMeetingProtocol.TmMeetingRecordItem = recordItem
    fun getAttendeeList(): List<AttendeeItem> = attendees
    fun meetingItem(): TencentMeetingProtocol.TmMeetingRecordItem = recordItem
    fun recordItem(): TencentMeetingProtocol.TmMeetingRecordItem = recordItem
    fun getRecordItem(): TencentMeetingProtocol.TmMeetingRecordItem = recordItem
}

/** The meeting detail page's request: the page's parameters (the meeting's id and where it was opened from). */
class DetailListItem(val param: MeetingInfoDetailActivity_Param)

/** A meeting (and the one occurrence of a recurring one) that an event is about. */
data class MeetingIdTuple(val meetingId: Long, val subMeetingId: String?)

/** The broadcast sent as a meeting is cancelled: its topic, code and argument; its object is the meeting's MeetingIdTuple. */
object MeetingCancelEvent {
    const val topic = "meeting_cancel"
    const val code = 1
    const val arg = 0
}

/** The event sent as a meeting is deleted from its detail page; its object is the meeting's MeetingIdTuple. */
object SceneConfig {
    @JvmStatic fun topic(): String = "meeting_delete"
    @JvmStatic fun category(): Int = 1
    @JvmStatic fun action(): Int = 0
}
