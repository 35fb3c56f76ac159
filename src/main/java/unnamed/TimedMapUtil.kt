package unnamed

import android.os.SystemClock

/** Keys kept in a map until a time: each value is when its key expires (the clock since boot, in ms). */
object TimedMapUtil {
    @JvmStatic
    fun putWithTimeout(map: MutableMap<Long, Long>, key: Long, timeoutMs: Long) {
        map[key] = SystemClock.elapsedRealtime() + timeoutMs
    }

    /** The key is kept and its time has not run out (one that has is dropped). */
    @JvmStatic
    fun containsActive(map: MutableMap<Long, Long>, key: Long): Boolean {
        val until = map[key] ?: return false
        if (SystemClock.elapsedRealtime() < until) return true
        map.remove(key)
        return false
    }

    @JvmStatic
    fun expire(map: MutableMap<Long, Long>, key: Long) {
        map.remove(key)
    }
}
