package unnamed

/** Told the phone calendar's events read for a place in a list (position; -1 for a whole section). */
interface CalendarCallback {
    fun onCalendarItems(position: Int, items: ArrayList<CalendarItem>)
}
