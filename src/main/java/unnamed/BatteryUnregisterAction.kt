package unnamed

import com.tencent.wework.apm.sample.battery.BatteryChangeReceiver

/** Lets the application stop sending battery broadcasts to the battery receivers. */
class BatteryUnregisterAction private constructor() : Runnable {
    override fun run() {
        val application = AppContext.instance.application ?: return
        for (receiver in BatteryChangeReceiver.receivers) {
            try {
                application.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // not registered now
            }
        }
    }

    companion object {
        @JvmField
        val instance = BatteryUnregisterAction()
    }
}
