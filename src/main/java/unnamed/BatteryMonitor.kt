/*
 * Registers a battery broadcast receiver on the application and hands it a listener.
 * registerReceiver builds the receiver once and reuses it afterwards. setListener forwards the
 * listener only to a receiver that already exists, so registerReceiver has to run first for the
 * listener to reach it.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.content.IntentFilter

import com.tencent.wework.apm.sample.battery.BatteryChangeReceiver

class BatteryMonitor {
    var listener: BatteryListener? = null
        private set
    var batteryReceiver: BatteryChangeReceiver? = null

    fun registerReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = BatteryChangeReceiver()
        }
        val application: Application? = AppContext.instance.application
        // When the application is null, nothing is registered.
        application?.registerReceiver(
            batteryReceiver,
            BatteryIntentFilterHolder.batteryIntentFilter
        )
    }

    fun setListener(listener: BatteryListener) {
        this.listener = listener
        batteryReceiver?.setListener(listener)
    }

    fun release() {
        ThreadRunner.run(BatteryUnregisterAction.instance)
    }

    /**
     * The filter is built once and shared by every registration.
     */
    object BatteryIntentFilterHolder {
        val batteryIntentFilter: IntentFilter =
            IntentFilter()

        init {
            batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
            batteryIntentFilter.addAction(Intent.ACTION_BATTERY_LOW)
            batteryIntentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        }
    }
}
