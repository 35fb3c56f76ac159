/*
 * Turns the system's connectivity broadcasts into onConnect and onDisconnect calls on the listener
 * given to register, passing the active network's type. While a receiver is registered a second
 * register is ignored, so the first listener keeps getting the calls; unregister removes the
 * receiver and clears both fields so register works again.
 */
package com.tencent.wework.meeting.ilink.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/** Tells a running meeting when the device's network connects or drops, with the network's type. */
class ILinkMeetingNetworkConnectivityManager {
    interface ConnectivityListener {
        fun onConnect(netType: Int)

        fun onDisconnect(netType: Int)
    }

    private var context: Context? = null
    private var receiver: BroadcastReceiver? = null

    @Suppress("DEPRECATION")
    fun register(context: Context, listener: ConnectivityListener) {
        if (receiver != null) return
        val appContext = context.applicationContext
        val r = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                val cm = c.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
                val info = cm.activeNetworkInfo
                if (info != null && info.isConnected) {
                    listener.onConnect(info.type)
                } else {
                    // No active network gives -1 as the type; an active network that isn't
                    // connected reports its own type.
                    listener.onDisconnect(info?.type ?: -1)
                }
            }
        }
        this.context = appContext
        receiver = r
        appContext.registerReceiver(r, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister() {
        val r = receiver ?: return
        context?.unregisterReceiver(r)
        receiver = null
        context = null
    }
}
