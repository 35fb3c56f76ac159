package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Whether a calendar event is a meeting's schedule: it carries a meeting of the meeting module. */
object MeetingScheduleChecker {
    @JvmStatic
    fun isMeetingSchedule(event: CalendarCgi.ScheduleDetail?): Boolean =
        (event?.sourceInfo?.txmeeting?.meetingid ?: 0L) != 0L
}
