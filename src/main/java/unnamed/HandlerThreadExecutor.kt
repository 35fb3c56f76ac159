package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Process

/**
 * One named handler thread; tasks posted to [handler] run one at a time in posting order.
 * priority is a Process thread priority offset added to the default priority.
 */
class HandlerThreadExecutor(name: String, daemon: Boolean, priority: Int) {
    private val thread: HandlerThread = HandlerThread(name, Process.THREAD_PRIORITY_DEFAULT + priority).apply {
        isDaemon = daemon
        start()
    }

    val handler: Handler = Handler(thread.looper)

    fun execute(task: Runnable) {
        handler.post(task)
    }

    fun quit() {
        thread.quitSafely()
    }
}
