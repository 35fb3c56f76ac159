package unnamed

/** The position of the first item that starts on the day (-1 when none does). */
fun List<CalendarItem>.indexOfDayPos(dayPos: Int): Int =
    indexOfFirst { CalendarTimeUtils.DateConverter.getDayPos((it.occurrence?.starttime ?: 0L) * 1000) == dayPos }
