package com.tencent.wework.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.ToastUtil;

/** Follows connectivity changes: the app is offline while no network is connected. */
public class ConnectReceiver extends BroadcastReceiver {
    private static volatile boolean offline;
    /** A change this soon (ms) after the long link (re)connected is the link's own doing, not a network change. */
    static final long LONGLINK_SETTLE_MS = 3000L;
    private static volatile long longlinkConnectTime;
    private static volatile int offlineProfileLookUpNum;
    private static ConnectReceiver registered;

    @Override
    public void onReceive(Context context, Intent intent) {
        offline = !NetworkUtil.isNetworkConnected();
    }

    public static boolean isOffline() {
        return offline;
    }

    /** Registers for connectivity changes once the account is set up, and reads the state now. */
    public static synchronized void init() {
        offline = !NetworkUtil.isNetworkConnected();
        if (registered == null) {
            registered = new ConnectReceiver();
            WwUtil.appContext.registerReceiver(registered, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** When offline, tells the user (tipRes) and answers true: the caller stops. */
    public static boolean checkOffline(Context context, int tipRes) {
        if (!offline) {
            return false;
        }
        ToastUtil.showToast(tipRes);
        return true;
    }

    public static void setLonglinkConnectTime() {
        longlinkConnectTime = SystemClock.elapsedRealtime();
    }

    public static boolean isValidNetworkChange() {
        return SystemClock.elapsedRealtime() - longlinkConnectTime > LONGLINK_SETTLE_MS;
    }

    /** Counts profiles looked up while offline (from the local store only). */
    public static void addOfflineProfileLookUpNum() {
        offlineProfileLookUpNum++;
    }

    public static int getOfflineProfileLookUpNum() {
        return offlineProfileLookUpNum;
    }
}
