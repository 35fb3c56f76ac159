package unnamed

/**
 * Told when the server calendar's days around a month are loaded: day number (days since 1 January 1970) to the
 * day's events. The loader calls onLoaded; a view answers it or onDayMapLoaded, the same call.
 */
interface OccurrenceCallback {
    fun onLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) = onDayMapLoaded(year, month, dayMap)

    fun onDayMapLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) {}
}
