package unnamed

import android.content.Context
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity

/** Starts a meeting from the calendar: the event editor opens for the day that params give, as a meeting. */
object MeetingHelper {
    @JvmStatic
    fun startMeeting(context: Context?, params: CalendarEventParams) {
        if (context == null) return
        val createParams = CalendarCreateFragment_Params(null, false, params.date, false, null, params.eventType)
        createParams.calendarFromType = params.fromType
        CalendarCreateActivity.launch(context, CalendarCreateActivity_Params().apply {
            pageMode = "meeting_create_page"
            calendarParams = createParams
        })
    }
}
