package unnamed

import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a waiting caller with the reminders due (null when the engine answers an error). */
class RemindersCallback(private val continuation: Continuation<Array<WwCalendar.CalReminder>?>) :
    CalendarProtocolService.GetRemindersCallback {
    override fun onResult(errorCode: Int, reminders: Array<WwCalendar.CalReminder>?) {
        continuation.resume(if (errorCode == 0) reminders else null)
    }
}
