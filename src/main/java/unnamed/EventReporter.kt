package unnamed

import com.tencent.tdocsdk.stats.WebStatisticsCollector

/** The SDK's client events (debug entries and the like), reported with its statistics. */
object EventReporter {
    fun reportEvent(name: String, params: Map<String, String>) {
        WebStatisticsCollector.report(name, params, true)
    }
}
