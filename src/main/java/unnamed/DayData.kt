package unnamed

/** What a day cell of the calendar shows: the day's date texts and its key (yyyyMMdd) for the day's holiday label. */
class DayData(val dateInfo: DateInfo, val dayKey: Int)

/**
 * The texts of a calendar day: its number, its lunar day and festival, whether it is highlighted (a rest day), and
 * its type (1: the first day of a month).
 */
class DateInfo(
    val dayText: String,
    val lunarDay: String = "",
    val festival: String = "",
    val isHighlighted: Boolean = false,
    val dayType: Int = 0,
    val year: Int = 0,
    val month: Int = 0
)
