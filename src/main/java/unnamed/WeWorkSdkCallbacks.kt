package unnamed

import android.os.SystemClock
import com.tencent.wemeet.sdk.util.TMKV

/**
 * The app's listener of the meeting screens' foreground (TMSDK.registerWeWorkCallbacks): while they show, the
 * keep-alive mark of the meeting process is renewed, so the app's keep-alive timing counts from the last time they
 * were in front.
 */
class WeWorkSdkCallbacks : LifecycleCallback {
    override fun onResume() {
        TMKV.setUptimeMillis(SystemClock.uptimeMillis())
    }

    override fun onStop() {
        WwLog.logInfo("WeWorkSdkCallbacks", "meeting screens left the foreground")
    }
}
