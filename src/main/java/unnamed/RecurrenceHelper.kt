package unnamed

import com.tencent.wework.foundation.model.pb.CalendarCgi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Texts of a schedule's repeat rule. */
object RecurrenceHelper {
    /** The last day of a repeat, "yyyy-MM-dd" of [repeatUntil] (seconds). */
    fun formatRepeatUntil(repeatUntil: Long): String {
        return TimeFormatUtil.formatDate(repeatUntil * 1000L)
    }

    /**
     * The repeat type's label (CalendarParamsConvertUtil.formatRepeatType); a weekly repeat (type 1) adds the weekday
     * of [viewDate] (ms), a monthly one (type 2) its day of the month.
     */
    fun formatRepeatRule(repeat: CalendarCgi.ScheduleRepeat, viewDate: Long): String {
        val label = CalendarParamsConvertUtil.formatRepeatType(repeat)
        return when (repeat.repeattype) {
            1 -> label + " " + SimpleDateFormat("EEEE", Locale.getDefault()).format(Date(viewDate))
            2 -> {
                val day = Calendar.getInstance().apply { timeInMillis = viewDate }.get(Calendar.DAY_OF_MONTH)
                "$label $day"
            }
            else -> label
        }
    }

    /** The zero-based indexes of the bits set in a repeat's day mask (weekday i, or day of the month i + 1). */
    fun parseDayIndexes(mask: Int): MutableList<Int> = (0..31).filter { mask and (1 shl it) != 0 }.toMutableList()

    /**
     * How often the repeat comes: "every day/week/month/year" by its type, or "every N …" for an interval above 1;
     * [withEvery] false gives the unit alone for an interval of 1.
     */
    fun getIntervalText(repeat: CalendarCgi.ScheduleRepeat, withEvery: Boolean): String {
        val unit = when (repeat.repeattype) {
            0 -> com.tencent.wework.common.utils.WwUtil.getStringRes(StringResources.repeatUnitDay)
            1 -> com.tencent.wework.common.utils.WwUtil.getStringRes(StringResources.repeatUnitWeek)
            2 -> com.tencent.wework.common.utils.WwUtil.getStringRes(StringResources.repeatUnitMonth)
            else -> com.tencent.wework.common.utils.WwUtil.getStringRes(StringResources.repeatUnitYear)
        }
        val interval = repeat.repeatinterval.coerceAtLeast(1)
        return when {
            interval > 1 -> com.tencent.wework.common.utils.WwUtil.formatStringRes(StringResources.repeatEveryN, interval, unit)
            withEvery -> com.tencent.wework.common.utils.WwUtil.formatStringRes(StringResources.repeatEvery, unit)
            else -> unit
        }
    }

    /** The month and day of a time in seconds, as a yearly repeat names its date. */
    fun getRepeatDateText(startTime: Int): String =
        SimpleDateFormat(com.tencent.wework.common.utils.WwUtil.getStringRes(StringResources.monthDayFormat), Locale.getDefault())
            .format(Date(startTime * 1000L))

    /** The bit mask of day indexes (bit i for index i), as the repeat keeps its days. */
    fun toBitmask(indexes: IntArray): Int = indexes.fold(0) { mask, i -> mask or (1 shl i) }

    /** The day indexes of a mask, as the day pickers take them. */
    fun toDaySet(mask: Int): HashSet<Int> = HashSet(parseDayIndexes(mask))

    /** Today's weekday index (0 Sunday to 6 Saturday), a weekly repeat's first day. */
    fun defaultWeekDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1

    /** Today's day-of-month index (0 for the 1st), a monthly repeat's first day. */
    fun defaultMonthDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1

    /** The picked day's end (seconds), the repeat's last moment. */
    fun toMillis(picked: Calendar): Long {
        val end = picked.clone() as Calendar
        end.set(Calendar.HOUR_OF_DAY, 23)
        end.set(Calendar.MINUTE, 59)
        end.set(Calendar.SECOND, 59)
        return end.timeInMillis / 1000
    }

    /** The date ("yyyy-MM-dd") of a time in seconds. */
    fun formatDate(seconds: Long): String = TimeFormatUtil.formatDate(seconds * 1000L)

    /** How the repeat runs from the start (seconds): its interval, then its end date or none. */
    fun formatSummary(repeat: CalendarCgi.ScheduleRepeat, startTime: Long): String {
        val every = getIntervalText(repeat, true)
        return if (repeat.repeatuntil > 0 && repeat.repeatuntil >= startTime)
            com.tencent.wework.common.utils.WwUtil.formatStringRes(StringResources.repeatUntilFormat, every, formatDate(repeat.repeatuntil))
        else every
    }
}
