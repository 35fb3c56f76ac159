package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.todo.calendar.setting.CalendarVO
import com.tencent.wework.foundation.model.pb.CalendarCgi

/** How the calendar lists name a calendar and which they leave out. */
typealias CalendarTitleHelper = CalendarFilter

typealias TitleCallback = CalendarFilter.TitleCallback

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

    fun interface TitleCallback {
        fun onTitle(title: String)
    }

    /** A calendar with no id: nothing to pick or show. */
    fun shouldHide(detail: CalendarCgi.CalendarDetail?): Boolean = CalendarApi.shouldSkip(detail)

    /** A calendar another member shares with the signed-in account. */
    fun isSharedCalendar(detail: CalendarCgi.CalendarDetail?): Boolean {
        if (detail == null) return false
        val self = AccountManager3.get().vid
        return detail.createVid != self && detail.shares.any { it.vid == self }
    }

    /** The name the calendar shows: its title, else its name. */
    fun loadTitle(detail: CalendarCgi.CalendarDetail?, callback: TitleCallback) {
        val title = detail?.title?.bytesToString().orEmpty()
        callback.onTitle(title.ifEmpty { detail?.calName?.bytesToString().orEmpty() })
    }

    /** The account's default calendar goes unnamed; any other named calendar shows its name. */
    fun canShowBookName(detail: CalendarCgi.CalendarDetail?): Boolean =
        detail != null && !CalendarApi.isDefaultCalendar(detail) && !(WwUtil.isEmptyBytes(detail.title) && WwUtil.isEmptyBytes(detail.calName))
}
