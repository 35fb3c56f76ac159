package unnamed

import com.tencent.wework.foundation.model.pb.WwCalendar

/** Whether a mail invitation can be answered from the calendar. */
object MailReplyHelper {
    /** A writable mail event with attendees, the member not being its organiser. */
    @JvmStatic
    fun canReply(occurrence: WwCalendar.CalOccurrence): Boolean {
        val event = occurrence.event ?: return false
        return MailEventHelper.isMailEvent(occurrence) && MailEventHelper.isDeletable(event) &&
            !event.attendees.isNullOrEmpty() && !CalendarEventHelper.isEventCreator(event)
    }
}
