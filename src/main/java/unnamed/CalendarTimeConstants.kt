package unnamed

/** The calendar reminders' time units, in milliseconds. */
object CalendarTimeConstants {
    const val secondMillis = 1000L
    const val weekMillis = 7 * 24 * 3600 * secondMillis
}
