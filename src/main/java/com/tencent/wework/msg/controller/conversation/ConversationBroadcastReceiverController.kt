/*
 * Registers a connectivity receiver on the activity while the page's view exists. Each broadcast
 * becomes a message for the header status bar: 10001 when a network is available, 10000 when it is
 * not.
 */
package com.tencent.wework.msg.controller.conversation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.tencent.wework.common.utils.NetworkUtil
import unnamed.BaseFragmentDelegate

/** Hears the system's broadcasts for the page: the network coming and going tells the header (its no-network bar). */
class ConversationBroadcastReceiverController : BaseFragmentDelegate() {
    /**
     * The context that was registered on, so onDestroyView unregisters from that same one, and
     * only once.
     */
    private var registeredOn: Context? = null

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handlerManager.sendMessage(ConversationHeaderStatusBarViewInitController.obtainMessage(
                if (NetworkUtil.isNetworkAvailable()) 10001 else 10000))
        }
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        val activity = fragment.requireActivity()
        activity.registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        registeredOn = activity
    }

    override fun onDestroyView() {
        registeredOn?.unregisterReceiver(connectivityReceiver)
        registeredOn = null
        super.onDestroyView()
    }
}
