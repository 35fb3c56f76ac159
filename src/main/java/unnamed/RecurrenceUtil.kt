package unnamed

import java.util.Calendar

/** Repeat rules of events. */
class RecurrenceUtil {
    /**
     * The day sets of a repeat as the event keeps them, bit masks: weekdays bit i for day i of the week (0 Sunday to
     * 6 Saturday), days of the month bit d-1 for day d.
     */
    object RecurrenceHelper {
        @JvmStatic
        fun toWeekdayIndexes(mask: Int): IntArray = (0..6).filter { mask and (1 shl it) != 0 }.toIntArray()

        @JvmStatic
        fun fromWeekdayIndexes(indexes: IntArray): Int = indexes.fold(0) { mask, i -> mask or (1 shl i) }

        @JvmStatic
        fun toMonthDays(mask: Int): IntArray = (1..31).filter { mask and (1 shl (it - 1)) != 0 }.toIntArray()

        @JvmStatic
        fun fromMonthDays(days: IntArray): Int = days.fold(0) { mask, d -> mask or (1 shl (d - 1)) }

        /** The day of the year (1 to 366) of a time in seconds. */
        @JvmStatic
        fun toYearDay(seconds: Long): Int =
            Calendar.getInstance().apply { timeInMillis = seconds * 1000L }.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        /** The repeat rule's text, for a repeat starting at timestamp (ms). */
        fun getDescOfRepeatData(repeat: com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleRepeat?, timestamp: Long?): String =
            if (repeat == null) "" else unnamed.RecurrenceHelper.formatRepeatRule(repeat, timestamp ?: System.currentTimeMillis())

        /** The weekdays (0 Sunday to 6 Saturday) of a weekday mask. */
        fun getRepeatArray(repeatType: Int): IntArray = RecurrenceHelper.toWeekdayIndexes(repeatType)
    }
}
