package unnamed

import android.content.Context
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity
import com.tencent.wework.foundation.callback.CgiError
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject

/** Schedules a meeting (or changes one) as a calendar event: the event create page, opened with the params' day and title. */
class MeetingScheduleHelper {
    companion object {
        fun startScheduleOrModify(context: Context, params: CalendarEventParams?) {
            val p = CalendarCreateActivity_Params()
            p.pageMode = "calendar_create_page"
            val start = if (params != null && params.date > 0) params.date else System.currentTimeMillis()
            p.calendarParams = CalendarCreateFragment_Params(params?.occurrence, params?.isModify == true, start, params == null || params.date <= 0,
                params?.title, params?.type ?: 0)
            p.bookResult = params?.bookResult
            CalendarCreateActivity.start(context, p)
        }

        /** The promise is kept once the page opened. */
        fun startScheduleOrModifyForResult(context: Context, params: CalendarEventParams?): Promise<Void, CgiError, Void> {
            val deferred = DeferredObject<Void, CgiError, Void>()
            startScheduleOrModify(context, params)
            deferred.resolve(null)
            return deferred.promise()
        }
    }
}
