package unnamed

import android.content.Context
import android.os.PowerManager
import com.tencent.wework.common.utils.WwUtil

/** Keeps the device awake for a running meeting while the screen is unlocked. */
class ScreenLockController {
    private var wakeLock: PowerManager.WakeLock? = null

    fun acquire() {
        if (wakeLock?.isHeld == true) return
        val pm = WwUtil.appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wework:ilinkMeeting").also { it.acquire() }
    }

    fun release() {
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
    }
}
