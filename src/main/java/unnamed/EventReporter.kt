package unnamed

import com.tencent.tdocsdk.stats.WebStatisticsCollector

/** The SDK's client events (debug entries and the like), reported with its statistics. */
object EventReporter {
    fun reportEvent(name: String, params: Map<String, String>) {
        WebStatisticsCollector.report(name, params, true)
    }
}

/**
 * Counts the call module's events: each report adds one to "module---event" in the call statistics
 * (Pref.getIntStats), which VoipUtil.reportStatisticsData sends and clears.
 */
class EventReporter {
    class Reporter {
        fun report(event: String, module: String) {
            val stats = Pref.getInstance().intStats
            val key = "$module---$event"
            stats.putInt(key, stats.getInt(key, 0) + 1)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = Reporter()

        @JvmStatic
        fun report(event: String, module: String) = INSTANCE.report(event, module)
    }
}
