package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.tencent.wework.common.utils.NetworkUtil

/** Whether the phone is online. */
object NetworkStatus {
    @JvmStatic
    fun isOnline(): Boolean = NetworkUtil.isNetworkAvailable()
}

object LiveDataUtil {
    /** Hears the live value's changes, the null ones left out. */
    @JvmStatic
    fun <T> observeNonNull(data: LiveData<T>, owner: LifecycleOwner, observer: (T) -> Unit) {
        data.observe(owner) { value -> if (value != null) observer(value) }
    }
}

object ViewClickUtil {
    /** A click listener that lets one click through per [intervalMs]. */
    @JvmStatic
    fun setOnThrottleClickListener(view: View, listener: (View) -> Unit, intervalMs: Long) {
        var last = 0L
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - last >= intervalMs) {
                last = now
                listener(it)
            }
        }
    }
}

/** The request codes of the disk's screens. */
object QyDiskRequestCodes {
    @JvmStatic
    fun getAddQuickViewRequestCode(): Int = 0x1201
}
