package unnamed

/** Told the phone calendar's reminders of the events that start at a time. */
fun interface AlarmCallback {
    fun onResult(list: ArrayList<CalendarEventItem>)
}
