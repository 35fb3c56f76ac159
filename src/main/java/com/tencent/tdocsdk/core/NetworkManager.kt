/*
 * Keeps a connectivity flag current and reports each change to one background-page manager. start
 * reads the current state and then registers a receiver for connectivity broadcasts. The receiver
 * reads the state again and forwards it only when it differs from the stored flag. destroy
 * unregisters the receiver. OfflineSDK.enableXWeb is checked on each event to choose the XWeb or
 * the X5 manager.
 */
package com.tencent.tdocsdk.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb

/** Watches the network; when it comes back the background pages are told (they upload what was kept offline). */
class NetworkManager(applicationContext: Context) : Manager(applicationContext) {
    /**
     * Written by the receiver and readable from any thread. It stays true until start first reads
     * the real state.
     */
    @Volatile
    var isAvailable = true
        private set

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent's extras are ignored and the state is queried afresh, so repeated
            // broadcasts for an unchanged state are dropped by the comparison below.
            val available = currentlyAvailable()
            if (available != isAvailable) {
                isAvailable = available
                if (OfflineSDK.enableXWeb) {
                    BackgroundWebViewServiceManagerForXWeb.onNetworkChanged(available)
                } else {
                    BackgroundWebViewServiceManager.onNetworkChanged(available)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun currentlyAvailable(): Boolean {
        // A missing service, no active network or a network that is not connected all count as
        // unavailable.
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected ?: false
    }

    @Suppress("DEPRECATION")
    override fun start() {
        // Read before registering so that the sticky broadcast delivered at registration notifies
        // only on a real change.
        isAvailable = currentlyAvailable()
        applicationContext.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun destroy() {
        // unregisterReceiver throws when the receiver is not registered, for example when destroy
        // runs without start or runs twice, and runCatching absorbs that.
        runCatching { applicationContext.unregisterReceiver(receiver) }
    }
}
