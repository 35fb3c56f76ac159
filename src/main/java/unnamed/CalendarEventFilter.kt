package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Which events the meeting reminders list: those the calendar has indexed. */
object CalendarEventFilter {
    @JvmStatic
    fun isValid(event: CalendarCgi.ScheduleDetail?): Boolean = event?.idxinfo != null
}
