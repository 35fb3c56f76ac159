package unnamed

import java.util.Calendar
import java.util.TimeZone

/** All-day events are stored in UTC days: these give the same date as a local day. */
object AllDayTimeConverter {
    /** The local day [start, end) in millis that has the UTC date of [utcMillis]. */
    @JvmStatic
    fun toLocalRange(utcMillis: Long): LongArray {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcMillis }
        val local = Calendar.getInstance()
        local.clear()
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        val start = local.timeInMillis
        local.add(Calendar.DAY_OF_MONTH, 1)
        return longArrayOf(start, local.timeInMillis)
    }
}
