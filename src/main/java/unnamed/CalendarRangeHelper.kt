package unnamed

/**
 * How many months either side of the month shown a calendar view loads: one for the month, week and three-day views,
 * a year for a search. The loaders ask under several names.
 */
object CalendarRangeHelper {
    @JvmStatic
    fun getSectionRange(viewType: Int): Int = if (viewType == CalendarViewType.SEARCH) 12 else 1

    @JvmStatic
    fun getCacheRange(viewType: Int): Int = getSectionRange(viewType)

    @JvmStatic
    fun dayRange(viewType: Int): Int = getSectionRange(viewType)
}
