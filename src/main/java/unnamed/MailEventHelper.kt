package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar

/** Events that live in a mail account's calendar. */
class MailEventHelper {
    companion object {
        /** The occurrence's book is a mail calendar. */
        fun isMailEvent(occurrence: WwCalendar.CalOccurrence?): Boolean =
            occurrence?.calendarBook?.type == CalendarBook.ResultType.mailType()

        /** A mail event may be deleted unless it is read-only (flag bit 8192). */
        fun isDeletable(event: CalendarCgi.ScheduleDetail?): Boolean =
            event != null && !WwUtil.hasFlag(event.flag, 8192L)
    }
}
