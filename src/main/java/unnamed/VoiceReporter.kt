package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Reports call audio facts (device support, routes) to the log; keeps the last value of each. */
object VoiceReporter {
    private val last = ConcurrentHashMap<String, String>()

    @JvmStatic
    val instance: VoiceReporter
        get() = this

    fun report(key: String, value: String) {
        last[key] = value
        Logger3.logInfo("VoiceReporter", key, value)
    }

    fun lastValue(key: String): String? = last[key]
}
