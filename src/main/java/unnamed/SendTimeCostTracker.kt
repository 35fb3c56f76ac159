package unnamed

import android.os.SystemClock
import android.util.Log
import com.tencent.qqmail.utilities.log.QMLog
import java.util.concurrent.ConcurrentHashMap

/**
 * How long a step of the mail code took: start(key) marks its beginning; end(key) and report(key)
 * send the milliseconds since that mark to the mail statistics (event = key) and clear it. A key
 * never started is not reported.
 */
object SendTimeCostTracker {
    private const val TAG = "SendTimeCostTracker"

    private val starts = ConcurrentHashMap<String, Long>()

    fun start(key: String) {
        starts[key] = SystemClock.elapsedRealtime()
    }

    fun end(key: String) {
        report(key)
    }

    fun report(key: String) {
        val start = starts.remove(key) ?: return
        val cost = SystemClock.elapsedRealtime() - start
        QMLog.log(Log.INFO, TAG, "$key cost ${cost}ms")
        MailStatReporter.report(key, cost.toString())
    }
}
