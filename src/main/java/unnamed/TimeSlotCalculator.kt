/*
 * Shifts a date by an offset read from CalendarPrefs, chosen by which part of the day a
 * millisecond time of day falls in.
 */
package unnamed

class TimeSlotCalculator {
    companion object {

        // 各时间段对应的偏移量
        private val TIME_POINTS = arrayListOf(
            CalendarPrefs.getKeyIgnoreAccounts(),
            CalendarPrefs.getKeyIsMonthView(),
            CalendarPrefs.getKeyEnableCalendarAccount(),
            CalendarPrefs.getKeyEnableReadFromSystem()
        )

        // 按 time 所在时间段，返回 abDate 加上该时段的偏移量；超出一天范围时返回 0
        fun alignToSlot(abDate: Long, time: Long): Long {
            val offset: Long = when (time) {
                // Time 0 counts as the end of the previous day: it uses the 18–24 h offset and
                // subtracts 86,400,000 ms.
                0L -> {
                    return abDate + CalendarPrefs.getKeyEnableReadFromSystem() - 24 * 60 * 60 * 1000
                }
                in 1L until 12 * 60 * 60 * 1000L -> {
                    CalendarPrefs.getKeyIgnoreAccounts()
                }
                in 12 * 60 * 60 * 1000L until 14 * 60 * 60 * 1000L -> {
                    CalendarPrefs.getKeyIsMonthView()
                }
                in 14 * 60 * 60 * 1000L until 18 * 60 * 60 * 1000L -> {
                    CalendarPrefs.getKeyEnableCalendarAccount()
                }
                in 18 * 60 * 60 * 1000L..24 * 60 * 60 * 1000L -> {
                    CalendarPrefs.getKeyEnableReadFromSystem()
                }
                else -> {
                    return 0
                }
            }
            return abDate + offset
        }

    }


}
