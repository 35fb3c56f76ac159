package unnamed

/** Told the month the calendar now shows (its title). */
interface CurrentMonthListener {
    fun onMonthChanged(currentMonth: String)
}
