package unnamed

import com.tencent.wework.foundation.model.pb.WwCalendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a waiting caller with the engine's reminders (null when the engine answers an error). */
class AllRemindersCallback(private val continuation: Continuation<List<WwCalendar.CalReminder>?>) : CalendarCache.ReminderCallback {
    override fun onResult(errorCode: Int, data: List<WwCalendar.CalReminder>?) {
        continuation.resume(if (errorCode == 0) data else null)
    }
}
