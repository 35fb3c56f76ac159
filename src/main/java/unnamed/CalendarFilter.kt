package unnamed

import com.tencent.wework.enterprise.todo.calendar.setting.CalendarVO
import com.tencent.wework.foundation.model.pb.CalendarCgi

/** Which calendars the calendar's display settings list: those with an id whose kind is not a mail or phone one. */
object CalendarFilter {
    interface ICalendarFilterCallBack {
        fun onBuildCalendar(calendarVO: CalendarVO?)
    }

    @JvmStatic
    fun filter(detail: CalendarCgi.CalendarDetail?, callback: ICalendarFilterCallBack) {
        if (detail == null || CalendarApi.shouldSkip(detail) || CalendarKindChecker.isExcluded(detail)) return
        callback.onBuildCalendar(CalendarVO(detail, CalendarVO.BDATA_LOCAL_TYPE))
    }
}
