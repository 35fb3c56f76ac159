package unnamed

/** Told the month the calendar now shows (its title, and the day the month view is on). */
interface CurrentMonthListener {
    fun onMonthChanged(month: String, dayPos: Int)
}
