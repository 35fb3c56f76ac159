package unnamed

/** Told the days of the month picked (indexes 0 for the 1st to 30). */
interface MonthDaySelectViewListener {
    fun onSelectionChanged(result: HashSet<Int>)
}
