package com.tencent.wework.apm.sample.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.BatteryListener

/**
 * Hears the battery broadcasts and tells its listener the level in percent and whether the phone
 * is plugged in. The low and okay broadcasts carry no level, so the last sticky change is read.
 */
class BatteryChangeReceiver : BroadcastReceiver() {
    private var listener: BatteryListener? = null

    init {
        receivers.add(this)
    }

    fun setListener(listener: BatteryListener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = if (intent.action == Intent.ACTION_BATTERY_CHANGED) intent
        else context.applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level < 0 || scale <= 0) {
            return
        }
        listener?.onBatteryChanged(level * 100 / scale, status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)
    }

    companion object {
        /** Every receiver made, so that they can be let go without a reference to their monitor. */
        @JvmStatic
        val receivers: MutableSet<BatteryChangeReceiver> = CopyOnWriteArraySet()
    }
}
