package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.tencent.wework.common.controller.SuperActivity

/** A progress dialog that shows only when the work takes over [delayMs], and closes itself after [timeoutMs]. */
class DelayedLoadingDialog(private val activity: Activity, private val delayMs: Long, private val timeoutMs: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { dismiss() }

    fun show() {
        SuperActivity.showProgress(activity, null, delayMs)
        handler.postDelayed(timeout, timeoutMs)
    }

    fun dismiss() {
        handler.removeCallbacks(timeout)
        SuperActivity.dismissProgress(activity)
    }
}
