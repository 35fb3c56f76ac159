package unnamed

import android.content.Context
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost

/** Keeps the meeting service's process for the app while the app is bound to it, and stops it when it is let go. */
object ServiceKeeper {
    /** Whether the app keeps the meeting service now: it does while its connection to the service is up. */
    @JvmStatic
    fun shouldKeepService(context: Context): Boolean = WeMeetServiceHost.isReady

    /** Unbinds the meeting service and stops it (its process ends with it). */
    @JvmStatic
    fun stopService() {
        WeMeetServiceHost.stopAndUnbindService()
    }
}
