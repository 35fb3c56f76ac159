package com.tencent.wework.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Hands the system's clock broadcasts on to the app's listeners of topic "event_topic_system_time": each minute's
 * tick as code 256, a set clock / time zone as code 257. Registered while an account is signed in.
 */
public class SystemBroadcastReceiver extends BroadcastReceiver {
    public static final String EVENT_TOPIC_SYSTEM_TIME = "event_topic_system_time";
    public static final int EVENT_CODE_TIME_TICKER = 256;
    public static final int EVENT_CODE_TIME_SET = 257;

    private static SystemBroadcastReceiver registered;

    public static synchronized void register() {
        if (registered != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registered = new SystemBroadcastReceiver();
        WwUtil.appContext.registerReceiver(registered, filter);
    }

    public static synchronized void unregister() {
        if (registered == null) {
            return;
        }
        WwUtil.appContext.unregisterReceiver(registered);
        registered = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = Intent.ACTION_TIME_TICK.equals(intent.getAction()) ? EVENT_CODE_TIME_TICKER : EVENT_CODE_TIME_SET;
        WwUtil.getSingletonHelper().publish(EVENT_TOPIC_SYSTEM_TIME, code, 0, 0, null);
    }
}
