package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.wework.common.utils.WwUtil

/**
 * One loading indicator for work that is not tied to a screen of its own (entering a meeting ...): shown over the
 * given screen (else the top one) after a delay, taken down by dismiss (also before it showed).
 */
object LoadingHelper {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null
    private var dialog: ProgressDialog? = null

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, delayMillis: Long = 0L, cancelable: Boolean = false) {
        dismiss()
        val activity = (context as? Activity) ?: WwUtil.getTopActivity() ?: return
        val task = Runnable {
            pending = null
            if (activity.isFinishing || activity.isDestroyed) {
                return@Runnable
            }
            dialog = ProgressDialog(activity).apply {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
        pending = task
        if (delayMillis > 0) {
            handler.postDelayed(task, delayMillis)
        } else {
            task.run()
        }
    }

    @JvmStatic
    fun isShowing(): Boolean = dialog?.isShowing == true

    @JvmStatic
    fun dismiss() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
        try {
            dialog?.dismiss()
        } catch (e: Throwable) {
            WwLog.logWarnDev("LoadingHelper", "dismiss", e)
        }
        dialog = null
    }
}
