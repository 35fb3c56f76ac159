package unnamed

/** A day of the calendar grid, by its number (days since 1 January 1970), with its year, month (1 to 12) and day. */
class CalendarDay(val dayPos: Int) {
    private val date = CalendarTimeUtils.DateConverter.convert(dayPos)
    val year: Int get() = date.year
    val month: Int get() = date.month + 1
    val day: Int get() = date.day

    override fun toString(): String = "$year-$month-$day"
}
