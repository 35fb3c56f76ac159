/*
 * Listens for the system shutdown broadcast and, only for that action, marks the shared
 * WeMeetServiceHost as stopping.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShutdownReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_SHUTDOWN == intent?.action) {
            WeMeetServiceHost.instance.setStopping(true)
        }
    }
}
