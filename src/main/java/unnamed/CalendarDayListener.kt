package unnamed

/** Told of the calendar grid's days: one chosen (with its counts of system and server events), one let go, the month shown. */
interface CalendarDayListener {
    fun onDaySelected(day: CalendarDay, systemNums: Int, serverNums: Int) {}

    fun onDayNotSelected(dayPos: Int) {}

    fun onMonthChanged(month: String, dayPos: Int) {}
}

/** A calendar listener that follows only the month shown (its title, and the first day shown of it). */
interface MonthChangeListener : CalendarDayListener {
    override fun onMonthChanged(month: String, dayPos: Int)
}
