package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.logic.CalendarService

/** Which kinds of calendar may not stand as the account's default. */
object CalendarKindChecker {
    /** A mail or a phone (system) calendar: its events live outside the engine. */
    @JvmStatic
    fun isExcluded(detail: CalendarCgi.CalendarDetail): Boolean {
        val type = CalendarService.getService().GetCalendarById(detail.calId.bytesToString()).type
        return type == CalendarBook.ResultType.mailType() || type == CalendarBook.ResultType.systemType()
    }
}
