package unnamed

import android.text.format.Time

/** Day checks of the meeting-room filter. */
object DateUtil {
    /** The start of today (local time). */
    @JvmStatic
    fun getTodayTime(): Time = Time().apply {
        val start = java.util.Calendar.getInstance()
        start.set(java.util.Calendar.HOUR_OF_DAY, 0)
        start.set(java.util.Calendar.MINUTE, 0)
        start.set(java.util.Calendar.SECOND, 0)
        start.set(java.util.Calendar.MILLISECOND, 0)
        set(start.timeInMillis)
    }

    @JvmStatic
    fun isToday(timeMillis: Long): Boolean = DateUtils.isSameDay(timeMillis, System.currentTimeMillis())

    @JvmStatic
    fun isSameDay(timeMillis1: Long, timeMillis2: Long): Boolean = DateUtils.isSameDay(timeMillis1, timeMillis2)

    /** A time of day as h:mm with am/pm, or as HH:mm where [is24Hour]; with [withDate] the day before it (M/d). */
    @JvmStatic
    fun formatTime(timeMillis: Long, is24Hour: Boolean, withDate: Boolean): String {
        val time = java.text.SimpleDateFormat(if (is24Hour) "HH:mm" else "h:mm a", java.util.Locale.getDefault()).format(java.util.Date(timeMillis))
        return if (withDate) java.text.SimpleDateFormat("M/d", java.util.Locale.getDefault()).format(java.util.Date(timeMillis)) + " " + time else time
    }
}
