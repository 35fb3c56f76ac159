package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a waiting caller with the phone calendar's reminders of the events in progress. */
class EventsCallback(private val continuation: Continuation<List<CalendarEventItem>?>) : UnreadCallback {
    override fun onResult(list: ArrayList<CalendarEventItem>) {
        continuation.resume(list)
    }
}
