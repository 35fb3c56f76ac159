package unnamed

import android.app.Activity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity

/** Opens the calendar's create page for the event the params describe (time, title, where it came from, a picked room). */
object CalendarEventLauncher {
    @JvmStatic
    fun showCreateEvent(activity: Activity?, params: CalendarEventParams) {
        val context = activity ?: WwUtil.appContext ?: return
        val jump = CalendarCreateActivity_Params()
        jump.pageMode = "calendar_create_page"
        jump.calendarParams = CalendarCreateFragment_Params(null, false, params.startTime, false, params.title, params.scene)
        jump.bookResult = params.bookResult
        CalendarCreateActivity.start(context, jump)
    }
}
