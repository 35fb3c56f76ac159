/*
 * Wraps four callback-based calendar queries as suspend functions. Each one suspends with
 * suspendCoroutine, starts a single request and passes the continuation to a callback wrapper. The
 * caller resumes only when that continuation is resumed, and cancelling the coroutine does not
 * interrupt the wait.
 */
package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import com.tencent.weworklocal.foundation.logic.CalendarService
import kotlin.coroutines.suspendCoroutine

object CalendarCoroutineApi {
    suspend fun getReminders(startTime: Long, endTime: Long): Array<WwCalendar.CalReminder>? =
        suspendCoroutine { con ->
            CalendarProtocolService.getService().GetReminders(
                startTime,
                endTime,
                RemindersCallback(con)
            )
        }

    suspend fun getScheduleDetail(
        scheduleId: String,
        isSaasSchedule: Boolean
    ): CalendarCgi.ScheduleDetail? =
        suspendCoroutine { con ->
            CalendarService.getService().fetchEvent(
                scheduleId,
                ScheduleDetailCallback(con),
                isSaasSchedule
            )
        }

    /**
     * Queries unread reminders at the given time through CalendarRemindManager rather than a
     * protocol service.
     */
    suspend fun getEventsAt(currentTime: Long): List<CalendarEventItem>? =
        suspendCoroutine { con -> CalendarRemindManager.queryUnreadReminders(currentTime, EventsCallback(con)) }

    /**
     * Reads from CalendarCache with no time range, unlike getReminders.
     */
    suspend fun getAllReminders(): List<WwCalendar.CalReminder>? =
        suspendCoroutine { con -> CalendarCache.loadReminders(AllRemindersCallback(con)) }
}
