package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * How often each container type was made without coming up ready: each try counts, a ready container clears
 * the count, and each further try waits longer (1 s more per try, at most 30 s).
 */
class RetryTracker {
    private val tries = ConcurrentHashMap<String, Int>()

    fun recordRetry(type: String) {
        tries[type] = (tries[type] ?: 0) + 1
    }

    fun markReady(type: String) {
        tries.remove(type)
    }

    /** With no cap given, ten tries. */
    fun shouldStopRetry(type: String, maxRetryTimes: Int?): Boolean = (tries[type] ?: 0) >= (maxRetryTimes ?: DEFAULT_MAX)

    fun getPushBackTime(type: String): Long = minOf((tries[type] ?: 0) * 1000L, 30_000L)

    private companion object {
        const val DEFAULT_MAX = 10
    }
}
