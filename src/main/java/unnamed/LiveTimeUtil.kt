package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A live's times (seconds since the epoch) as shown on its pages. */
object LiveTimeUtil {
    private fun format(pattern: String, seconds: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(seconds * 1000L))

    /** "yyyy-MM-dd HH:mm". */
    fun formatTime(time: Long): String = format("yyyy-MM-dd HH:mm", time)

    /** The start in full and the end's time alone when both fall on one day, else both in full. */
    fun formatTimeRange(startTime: Long, endTime: Long): String {
        val start = Calendar.getInstance().apply { timeInMillis = startTime * 1000L }
        val end = Calendar.getInstance().apply { timeInMillis = endTime * 1000L }
        val sameDay = start.get(Calendar.YEAR) == end.get(Calendar.YEAR) &&
            start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR)
        return formatTime(startTime) + " - " + if (sameDay) format("HH:mm", endTime) else formatTime(endTime)
    }
}
