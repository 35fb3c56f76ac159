package unnamed

import android.os.Looper
import android.os.SystemClock
import android.util.Printer
import com.tencent.wework.apm.model.ReportIssue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Times each message the main looper dispatches (through the looper's message logging); a message that runs longer
 * than the threshold is a block: its listeners hear it with the activity on top, and it goes out as a "block" issue.
 */
class LooperBlockMonitor {
    private val listeners = CopyOnWriteArrayList<AppContext.BlockListener>()

    @Volatile
    private var thresholdMillis = 700L
    private var dispatchStart = 0L
    private var installed = false

    private val printer = Printer { line ->
        if (line.startsWith(">>>>>")) {
            dispatchStart = SystemClock.uptimeMillis()
        } else if (line.startsWith("<<<<<") && dispatchStart > 0) {
            onDispatchEnd(SystemClock.uptimeMillis() - dispatchStart)
            dispatchStart = 0
        }
    }

    fun addBlockListener(listener: AppContext.BlockListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun start(thresholdMillis: Long) {
        this.thresholdMillis = thresholdMillis
        if (!installed) {
            Looper.getMainLooper().setMessageLogging(printer)
            installed = true
        }
    }

    @Synchronized
    fun stop() {
        if (installed) {
            Looper.getMainLooper().setMessageLogging(null)
            installed = false
        }
    }

    /** A dispatch of [cost] ms has ended; past the threshold it is reported as a block (frames of 16 ms). */
    fun onDispatchEnd(cost: Long) {
        if (cost <= thresholdMillis) return
        val activity = AppContext.getTopActivity()?.javaClass?.simpleName ?: ""
        val skipFrame = (cost / FRAME_MILLIS).toInt()
        val fps = (60 - skipFrame).coerceAtLeast(0)
        for (listener in listeners) {
            listener.onBlockHappen(activity, cost, fps, skipFrame)
        }
        AppContext.reportIssue(ReportIssue("block", "$activity blocked $cost ms, skipped $skipFrame frames"))
    }

    companion object {
        private const val FRAME_MILLIS = 16L
    }
}
