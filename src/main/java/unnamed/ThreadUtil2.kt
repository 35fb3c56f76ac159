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
}
