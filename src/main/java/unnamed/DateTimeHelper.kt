package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** How the meeting list writes a meeting's times (given in seconds): its date, weekday and time range. */
class DateTimeHelper {
    private fun format(pattern: String, seconds: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(seconds * 1000L))

    /** "HH:mm-HH:mm"; with no end, the start alone. */
    fun formatTimeRange(begin: Long, end: Long): String =
        if (end <= 0L) format("HH:mm", begin) else format("HH:mm", begin) + "-" + format("HH:mm", end)

    fun formatDate(seconds: Long): String = format("yyyy-MM-dd", seconds)

    fun formatWeekday(seconds: Long): String = format("EEEE", seconds)

    companion object {
        @JvmStatic
        val instance = DateTimeHelper()
    }
}
