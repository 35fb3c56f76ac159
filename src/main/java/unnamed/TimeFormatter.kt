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
}
