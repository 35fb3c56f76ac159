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
    }
}
