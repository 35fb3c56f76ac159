package unnamed

import android.os.Looper

/** Thread checks of the UI code. */
object ThreadUtil2 {
    /** True on the main (UI) thread. */
    @JvmStatic
    fun isUiThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** A handler on the main thread. */
    @JvmField
    val handler = android.os.Handler(Looper.getMainLooper())

    /** Runs [task] on the main thread after [delayMillis]. */
    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    /** Runs [task] on the main thread. */
    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun removeCallbacks(task: Runnable) {
        handler.removeCallbacks(task)
    }

    /** [task] is waiting on the main thread's queue. */
    @JvmStatic
    fun hasCallbacks(task: Runnable): Boolean = handler.hasCallbacks(task)
}
