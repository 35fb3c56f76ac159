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
}
