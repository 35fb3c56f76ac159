package unnamed

/** A day of the calendar grid, by its number (days since 1 January 1970), with its year, month (0 to 11) and day. */
class CalendarDay(val dayPos: Int) {
    private val date = CalendarTimeUtils.DateConverter.convert(dayPos)
    val year: Int get() = date.year
    val month: Int get() = date.month
    val day: Int get() = date.day

    fun year(): Int = year

    fun month(): Int = month
    /** The day as yyyyMMdd (month from 1). */
    fun toYearMonthDay(): Int = year * 10000 + (month + 1) * 100 + day

    override fun toString(): String = "$year-${month + 1}-$day"
}
