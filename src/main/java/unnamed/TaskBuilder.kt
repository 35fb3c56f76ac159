package unnamed

import android.os.Looper
import com.tencent.wework.apm.model.ReportIssue

/**
 * The main-thread watchdog of debug builds: every [timeoutMillis] ms it posts a tick to the main thread; a tick
 * still not run one period later means the main thread hung that long (an ANR), which goes out as an "anr" issue
 * with the main thread's stack. It runs on [TaskScheduler]'s thread.
 */
class TaskBuilder private constructor(private val timeoutMillis: Long, private val enabled: Boolean) {
    @Volatile
    private var tickDone = true

    fun start() {
        if (!enabled) return
        TaskScheduler.getInstance().schedule(Runnable { check() }, timeoutMillis)
    }

    /** One watchdog period: reports a hang when the previous tick has not run, then posts the next one. */
    fun check() {
        if (!tickDone) {
            val stack = Looper.getMainLooper().thread.stackTrace.joinToString("\n") { it.toString() }
            AppContext.reportIssue(ReportIssue("anr", "main thread hung over $timeoutMillis ms\n$stack"))
            return
        }
        tickDone = false
        ThreadUtil.post { tickDone = true }
    }

    class Builder {
        private var timeoutMillis = 5000L
        private var enabled = false

        fun setTimeoutMillis(timeoutMillis: Long): Builder {
            this.timeoutMillis = timeoutMillis
            return this
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun build(): TaskBuilder = TaskBuilder(timeoutMillis, enabled)
    }
}
