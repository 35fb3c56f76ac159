package unnamed

/** Told the phone calendar's reminders of the events in progress. */
fun interface UnreadCallback {
    fun onResult(list: ArrayList<CalendarEventItem>)
}
