package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The calendar's reminder times as the notifications show them. */
class CalendarTimeFormatter {
    companion object {
        /** The event's start (milliseconds): its day for a whole-day event, else its day and time. */
        @JvmStatic
        fun formatRemindTime(isWholeDayEvent: Boolean, startTimeMillis: Long): String =
            SimpleDateFormat(if (isWholeDayEvent) "yyyy-MM-dd" else "yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(startTimeMillis))

        /** The alarm's text: the start (seconds when isSeconds) it rings for, as [formatRemindTime] gives it. */
        @JvmStatic
        fun formatAlarmTime(isWholeDayEvent: Boolean, isSeconds: Boolean, minutesBefore: Int, startTime: Long): String =
            formatRemindTime(isWholeDayEvent, if (isSeconds) startTime * 1000 else startTime)

        /** An event's date and time range (seconds), "yyyy-MM-dd HH:mm - HH:mm"; all-day (flag bit 1): its dates. */
        @JvmStatic
        fun formatImCardDateAndTimeInRangeWithNoRepeatInfo(startSeconds: Long, endSeconds: Long, flag: Long): String {
            val allDay = (flag and 1L) != 0L
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val sameDay = day.format(Date(startSeconds * 1000L)) == day.format(Date(endSeconds * 1000L))
            val start = SimpleDateFormat(if (allDay) "yyyy-MM-dd" else "yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(startSeconds * 1000L))
            val end = SimpleDateFormat(if (allDay) "yyyy-MM-dd" else if (sameDay) "HH:mm" else "yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(Date(endSeconds * 1000L))
            return if (allDay && sameDay) start else "$start - $end"
        }

        @JvmStatic
        fun formatDateAndTimeInRangeWithNoRepeatInfo(startSeconds: Long, endSeconds: Long, flag: Long): String =
            formatImCardDateAndTimeInRangeWithNoRepeatInfo(startSeconds, endSeconds, flag)

        /** The repeat rule as the card shows it (its type, and the start's weekday or day of the month); "" for a one-off event. */
        @JvmStatic
        fun formatCalendarRepeatInfo(startSeconds: Long, flag: Long, repeat: com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleRepeat?): String =
            if (repeat == null) "" else RecurrenceHelper.formatRepeatRule(repeat, startSeconds * 1000L)

        /** The range, then the repeat rule when there is one. */
        @JvmStatic
        fun formatDateAndTimeInRange(startSeconds: Long, endSeconds: Long, flag: Long, repeat: com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleRepeat?): String {
            val repeatInfo = formatCalendarRepeatInfo(startSeconds, flag, repeat)
            val range = formatImCardDateAndTimeInRangeWithNoRepeatInfo(startSeconds, endSeconds, flag)
            return if (repeatInfo.isEmpty()) range else "$range $repeatInfo"
        }
    }
}
