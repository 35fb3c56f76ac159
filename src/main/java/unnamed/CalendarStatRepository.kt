package unnamed

import com.tencent.weworklocal.foundation.logic.CalendarService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The calendar's statistics: how many events each of the last weeks held. */
class CalendarStatRepository {
    /** The events of each of the last [WEEKS] weeks, the oldest week first. */
    suspend fun fetchStatList(): List<Int> {
        val weekSec = 7 * 24 * 3600L
        val now = System.currentTimeMillis() / 1000
        val counts = ArrayList<Int>()
        for (i in WEEKS downTo 1) {
            val start = now - i * weekSec
            counts.add(suspendCoroutine { con ->
                CalendarService.getService().getOccurrences(start, start + weekSec) { occurrences -> con.resume(occurrences?.size ?: 0) }
            })
        }
        return counts
    }

    companion object {
        const val WEEKS = 4
        val instance = CalendarStatRepository()
    }
}
