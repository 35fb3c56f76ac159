/*
 * Fans the phone's call-state changes out to any number of listeners through one
 * PhoneStateListener. Listeners can be added or removed at any time; start hooks that listener to
 * the TelephonyManager and stop unhooks it, and a second start before stop does nothing.
 */
package com.tencent.wework.meeting.ilink.utils

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import java.util.concurrent.CopyOnWriteArraySet

/** Tells a running meeting when the phone's own call state changes (ringing, off hook, idle). */
class ILinkMeetingPhoneStateManager {
    interface CallStateListener {
        fun onCallStateChanged(state: Int, phoneNumber: String?)
    }

    /**
     * A copy-on-write set lets a listener be removed during dispatch without disturbing the loop;
     * adding the same listener twice keeps one.
     */
    private val listeners = CopyOnWriteArraySet<CallStateListener>()
    private var telephony: TelephonyManager? = null

    @Suppress("DEPRECATION")
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            for (l in listeners) {
                l.onCallStateChanged(state, phoneNumber)
            }
        }
    }

    fun addListener(listener: CallStateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: CallStateListener) {
        listeners.remove(listener)
    }

    @Suppress("DEPRECATION")
    fun start(context: Context) {
        if (telephony != null) return
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        telephony = tm
    }

    @Suppress("DEPRECATION")
    fun stop() {
        telephony?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        telephony = null
    }
}
