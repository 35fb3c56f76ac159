package unnamed

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi

/** A calendar's title as the calendar screens show it: its own, else the personal work calendar's label, else "Calendar". */
object CalendarNameResolver {
    @JvmStatic
    fun resolveTitle(detail: CalendarCgi.CalendarDetail, callback: ICommonStringCallback) {
        val title = detail.title?.bytesToString() ?: ""
        callback.onResult(
            when {
                title.isNotEmpty() -> title
                CalendarApi.isDefaultCalendar(detail) ->
                    WwUtil.getString(StringIds.calendar_personal_work, CorpManager.getInstance().currentPersonalWorkInfo)
                else -> WwUtil.getString(StringResources.calendar_default_title)
            }
        )
    }
}
