package com.tencent.wework.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.NetworkUtil;

/** Follows connectivity changes: the app is offline while no network is connected. */
public class ConnectReceiver extends BroadcastReceiver {
    private static volatile boolean offline;

    @Override
    public void onReceive(Context context, Intent intent) {
        offline = !NetworkUtil.isNetworkConnected();
    }

    public static boolean isOffline() {
        return offline;
    }
}
