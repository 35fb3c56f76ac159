package unnamed

/**
 * Told when the phone calendar's days around a month are loaded: day number to the day's events. The loader calls
 * onSectionLoaded; a view answers it, onLoaded or onDayMapLoaded, all the same call.
 */
interface SectionLoadCallback {
    fun onSectionLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) = onLoaded(year, month, dayMap)

    fun onLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) = onDayMapLoaded(year, month, dayMap)

    fun onDayMapLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) {}
}
