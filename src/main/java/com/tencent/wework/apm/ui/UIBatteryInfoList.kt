/*
 * Reads the sticky ACTION_BATTERY_CHANGED broadcast and lists four of its int extras, one per
 * line; the companion's start opens the screen through ApmInfoListActivity.start.
 */
package com.tencent.wework.apm.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** The battery's level, status, plug and temperature as the system last broadcast them. */
class UIBatteryInfoList : ApmInfoListActivity() {
    override fun collect(): List<String> {
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery intent, and null gives an empty list.
        val status = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return emptyList()
        // A missing extra shows as -1, so level reads like 57/100, or -1/-1 when both extras are
        // absent.
        return listOf(
            "level: ${status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)}/${status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)}",
            "status: ${status.getIntExtra(BatteryManager.EXTRA_STATUS, -1)}",
            "plugged: ${status.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)}",
            "temperature: ${status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)}"
        )
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = ApmInfoListActivity.start(context, UIBatteryInfoList::class.java)
    }
}
