package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar

/** A phone calendar event's reminder: the event, seconds before its start, the reminder's id, its account and colour. */
class CalendarEventItem(val eventId: Long, val remindTime: Long, val id: Long, val accountName: String?, val color: Int) {
    /** The event as an occurrence keyed by its phone calendar id. */
    val occurrence: WwCalendar.CalOccurrence = WwCalendar.CalOccurrence().also {
        it.event = CalendarCgi.ScheduleDetail()
        it.event.idxinfo = CalendarCgi.ScheduleIndex()
        it.event.idxinfo.id = eventId
    }
}
