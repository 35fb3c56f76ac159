package unnamed

import com.tencent.tdocsdk.stats.WebStatisticsCollector

/**
 * Counts the call module's events: each report adds one to "module---event" in the call statistics
 * (Pref.getIntStats), which VoipUtil.reportStatisticsData sends and clears. The documents SDK's client
 * events (debug entries and the like) go with its statistics.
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

        @JvmStatic
        fun reportEvent(name: String, params: Map<String, String>) {
            WebStatisticsCollector.report(name, params, true)
        }
    }
}
