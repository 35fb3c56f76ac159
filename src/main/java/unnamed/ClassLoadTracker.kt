package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Records when each named class was first loaded (uptime ms), for start-up tracing. */
object ClassLoadTracker {
    private val loaded = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun load(name: String) {
        loaded.putIfAbsent(name, android.os.SystemClock.uptimeMillis())
    }

    @JvmStatic
    fun loadedAt(name: String): Long? = loaded[name]
}
