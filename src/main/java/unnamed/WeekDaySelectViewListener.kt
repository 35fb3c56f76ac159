package unnamed

/** Told the days picked in a day picker (weekdays 0 to 6, or days of the month 1 to 31). */
interface WeekDaySelectViewListener {
    fun onSelectionChanged(result: HashSet<Int>)
}
