package unnamed

/** The server calendar loader's day arithmetic: day numbers (days since 1 January 1970) and month starts. */
object CalendarDateUtil {
    /** The start (milliseconds) of the first day of the month offsetMonths after year/month (0 to 11). */
    @JvmStatic
    fun getMillis(year: Int, month: Int, offsetMonths: Int): Long = CalendarTimeUtils.instance.toMillis(year, month, offsetMonths)

    @JvmStatic
    fun toDayIndex(millis: Long): Long = CalendarTimeUtils.instance.toDayIndex(millis)

    @JvmStatic
    fun toMillis(dayPos: Int): Long = CalendarTimeUtils.instance.dayToMillis(dayPos)

    @JvmStatic
    fun today(): Int = CalendarTimeUtils.DateConverter.getTodayDayPos()
}
