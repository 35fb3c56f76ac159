package unnamed

/** Rules on calendar items for one calendar day. */
object CalendarItemHelper {
    /** All-day on the day (number of days since 1 January 1970): an all-day event, or one that covers that whole day. */
    @JvmStatic
    fun isAllDayItem(item: CalendarItem, dayPos: Int): Boolean {
        if (CalendarItems.isAllDay(item)) return true
        val occurrence = item.occurrence ?: return false
        val dayStart = CalendarTimeUtils.offsetMillis(dayPos) / 1000L
        return occurrence.starttime <= dayStart && occurrence.endtime >= dayStart + 86400L - 1L
    }
}
