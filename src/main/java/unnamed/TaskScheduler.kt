package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** The one background scheduler of the debug monitors (the ANR watchdog); start() makes its thread. */
class TaskScheduler private constructor() {
    @Volatile
    private var executor: ScheduledExecutorService? = null

    @Synchronized
    fun start() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "apm-scheduler").apply { isDaemon = true } }
        }
    }

    /** Runs [task] every [periodMillis] ms on the scheduler's thread; false when the scheduler was not started. */
    fun schedule(task: Runnable, periodMillis: Long): Boolean {
        val executor = executor ?: return false
        executor.scheduleWithFixedDelay(task, periodMillis, periodMillis, TimeUnit.MILLISECONDS)
        return true
    }

    companion object {
        private val instance = TaskScheduler()

        @JvmStatic
        fun getInstance(): TaskScheduler = instance

        /** Runs [task] once after [delayMillis] ms on the scheduler's thread, starting the scheduler when needed. */
        @JvmStatic
        fun postDelayed(task: Runnable, delayMillis: Long) {
            instance.start()
            instance.executor!!.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
        }
    }
}
