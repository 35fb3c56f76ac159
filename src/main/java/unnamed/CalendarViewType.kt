package unnamed

/**
 * The calendar's view types (month grid, week list, three-day timeline), and the one shown now: the calendar
 * fragment shown sets it, and the loaders ask for the range that view needs.
 */
object CalendarViewType {
    const val MONTH = 0
    const val WEEK = 1
    const val TRID = 2
    const val SEARCH = 3

    val instance: CalendarViewType get() = this

    var viewType: Int = MONTH
        @JvmName("currentViewType") get

    @JvmStatic
    fun getViewType(): Int = viewType

    @JvmStatic
    fun monthType(): Int = MONTH

    @JvmStatic
    fun weekType(): Int = WEEK

    @JvmStatic
    fun tridType(): Int = TRID

    @JvmStatic
    fun weekViewType(): Int = WEEK

    @JvmStatic
    fun searchViewType(): Int = SEARCH

    object ViewTypeConstants {
        @JvmStatic
        fun getMonthType(): Int = MONTH

        @JvmStatic
        fun getWeekType(): Int = WEEK

        @JvmStatic
        fun getTridType(): Int = TRID
    }
}
