/* Stand-in for the Xiaomi push SDK's receiver (no registry serves it): the registration id it was given, empty until then. */
package com.xiaomi.mipushdemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XiaomiReceiver extends BroadcastReceiver {
    public static String mRegId = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent == null ? null : intent.getStringExtra("reg_id");
        if (regId != null) {
            mRegId = regId;
        }
    }
}
