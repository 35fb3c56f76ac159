package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Clock texts of offsets within a day (reminder times kept as seconds from the day's start). */
object TimeFormatter {
    /** "HH:mm" of an offset in ms from a day's start (32400000 gives "09:00"); whole days are dropped. */
    fun formatTime(offsetMillis: Long): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(offsetMillis))
    }

    /**
     * A list row's time of a moment in ms: the clock today, month and day with the clock this year,
     * the full date before. The display flags that the callers pass keep this one form.
     */
    @JvmStatic
    fun format(timeMillis: Long, vararg flags: Any?): String {
        val now = java.util.Calendar.getInstance()
        val then = java.util.Calendar.getInstance().apply { timeInMillis = timeMillis }
        val sameYear = now.get(java.util.Calendar.YEAR) == then.get(java.util.Calendar.YEAR)
        val pattern = when {
            sameYear && now.get(java.util.Calendar.DAY_OF_YEAR) == then.get(java.util.Calendar.DAY_OF_YEAR) -> "HH:mm"
            sameYear -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
    }
}
