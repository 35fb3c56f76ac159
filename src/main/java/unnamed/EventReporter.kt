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

        fun instantMeetingKey(): String = "instant_meeting"

        fun appointMeetingKey(): String = "appoint_meeting"

        /** Counts the event under its flag: "key---true" or "key---false" (and the detail, when given). */
        fun reportFlag(key: String, flag: Boolean, detail: String) {
            report(if (detail.isEmpty()) flag.toString() else "$flag---$detail", key)
        }

        /** Adds value to the count of the event in the corp. */
        fun reportValue(key: String, value: Int, corpId: Long) {
            val stats = Pref.getInstance().intStats
            val name = "$key---$corpId"
            stats.putInt(name, stats.getInt(name, 0) + value)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = Reporter()

        @JvmField
        val reporter = INSTANCE

        @JvmStatic
        fun report(event: String, module: String) = INSTANCE.report(event, module)

        @JvmStatic
        fun reportEvent(name: String, params: Map<String, String>) {
            WebStatisticsCollector.report(name, params, true)
        }
    }
}
