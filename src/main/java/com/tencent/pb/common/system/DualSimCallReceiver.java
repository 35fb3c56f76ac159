/*
 * Turns phone state broadcasts into call states published on the singleton helper. register keeps
 * a single receiver in a static field under the class lock, so repeated calls register it only
 * once. It does nothing without an app context. If registering throws, the field is cleared so a
 * later call can try again.
 */
package com.tencent.pb.common.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Hears phone call state broadcasts (for either SIM) and publishes them on "topic_dualsim_evnet":
 * code and arg1 are the TelephonyManager.CALL_STATE_*. Registered once.
 */
public class DualSimCallReceiver extends BroadcastReceiver {
    private static DualSimCallReceiver registered;

    public static synchronized void register() {
        if (registered != null || WwUtil.appContext == null) {
            return;
        }
        registered = new DualSimCallReceiver();
        try {
            WwUtil.appContext.registerReceiver(registered, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        } catch (RuntimeException e) {
            // Resetting here keeps isRegistered truthful and lets the next register retry.
            registered = null;
        }
    }

    public static synchronized boolean isRegistered() {
        return registered != null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Anything that is not ringing or off hook, including a missing state extra, counts as
        // idle.
        int status = TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? TelephonyManager.CALL_STATE_RINGING
                : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ? TelephonyManager.CALL_STATE_OFFHOOK
                : TelephonyManager.CALL_STATE_IDLE;
        // The same status is published as both code and arg1.
        WwUtil.getSingletonHelper().publish("topic_dualsim_evnet", status, status, 0, null);
    }
}
