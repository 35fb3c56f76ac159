package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Times of moments posts (seconds since the epoch) as the lists show them. */
object MomentsTimeFormatter {
    /**
     * Today gives the time of day (when todayAsTime); this year's dates leave the year out (when
     * omitThisYear); withTime adds the time of day to a date.
     */
    @JvmStatic
    fun formatTime(seconds: Int, withTime: Boolean, todayAsTime: Boolean, omitThisYear: Boolean): String {
        val millis = (seconds.toLong() and 0xffffffffL) * 1000L
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        val sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
        val pattern = when {
            todayAsTime && sameYear && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) -> "HH:mm"
            omitThisYear && sameYear -> if (withTime) "MM-dd HH:mm" else "MM-dd"
            else -> if (withTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }
}
