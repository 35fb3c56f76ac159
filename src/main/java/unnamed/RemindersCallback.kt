package unnamed

import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Told the reminders found: the engine's due reminders, resuming a waiting caller (null when the engine answers an
 * error), or a phone calendar event's reminders ([EventRemindItem] takes those).
 */
open class RemindersCallback(private val continuation: Continuation<Array<WwCalendar.CalReminder>?>? = null) :
    CalendarProtocolService.GetRemindersCallback {
    override fun onResult(errorCode: Int, reminders: Array<WwCalendar.CalReminder>?) {
        continuation?.resume(if (errorCode == 0) reminders else null)
    }

    /** A phone calendar event's reminders. */
    open fun onResult(reminders: ArrayList<ReminderData>) {
    }
}
