package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Rules on a schedule (CalendarCgi.ScheduleDetail) that its cards and join button rest on. */
object ScheduleHelper {
    /** Attendee status of one who accepted. */
    private const val STATUS_ACCEPTED = 1

    /** All-day: the flag's bit 1 (the day views' rule). */
    @JvmStatic
    fun isWholeDayEvent(detail: CalendarCgi.ScheduleDetail): Boolean = WwUtil.hasLongBits(detail.flag, 1L)

    /** Made for a meeting of the meeting app (it names the meeting's id). */
    fun isTencentMeetingEvent(detail: CalendarCgi.ScheduleDetail?): Boolean =
        (detail?.sourceInfo?.txmeeting?.meetingid ?: 0L) != 0L

    /** Answers the creator's name the schedule keeps ("" when none). */
    fun getCreatorName(cvid: Long, detail: CalendarCgi.ScheduleDetail?, callback: CreatorNameCallback?) {
        val name = detail?.extrainfo?.createName
        callback?.onCreatorNameResult(if (name == null) "" else String(name, Charsets.UTF_8), null)
    }

    /** A group's schedule (made in a conversation) lets only its attendees join. */
    fun shouldJudgeAttendee(detail: CalendarCgi.ScheduleDetail?): Boolean = (detail?.sourceInfo?.convId ?: 0L) != 0L

    fun isAttendee(detail: CalendarCgi.ScheduleDetail?): Boolean = self(detail) != null

    fun isJoined(detail: CalendarCgi.ScheduleDetail?): Boolean = self(detail)?.status == STATUS_ACCEPTED

    /** Joining is open unless the schedule was deleted (flag 4096). */
    fun isEventAllowJoin(detail: CalendarCgi.ScheduleDetail?): Boolean = detail != null && !WwUtil.hasLongFlag(detail.flag, 4096L)

    private fun self(detail: CalendarCgi.ScheduleDetail?): CalendarCgi.Attendees? {
        val vid = AccountManager3.get().currentVid
        return detail?.attendees?.firstOrNull { it.vid == vid }
    }
}
