/*
 * Turns the system's screen-off and user-present broadcasts into lock and unlock calls on one
 * listener, through a receiver kept in a field and registered on the application context.
 * unregister() clears that field so that register() can take a new listener.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tencent.wework.common.utils.WwUtil

/** Tells a running meeting when the screen locks and unlocks. */
class MeetingStateManager {
    interface MeetingStateListener {
        fun onScreenLocked()

        fun onScreenUnlocked()
    }

    private var receiver: BroadcastReceiver? = null

    fun register(listener: MeetingStateListener) {
        // While a receiver is held, a later listener is ignored rather than registered a second
        // time.
        if (receiver != null) return
        val r = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_SCREEN_OFF -> listener.onScreenLocked()
                    // User present, not screen on, counts as unlocked, since it arrives only once
                    // the keyguard is passed.
                    Intent.ACTION_USER_PRESENT -> listener.onScreenUnlocked()
                }
            }
        }
        receiver = r
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF).apply { addAction(Intent.ACTION_USER_PRESENT) }
        WwUtil.appContext.registerReceiver(r, filter)
    }

    fun unregister() {
        receiver?.let { WwUtil.appContext.unregisterReceiver(it) }
        receiver = null
    }
}
