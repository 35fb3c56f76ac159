package com.tencent.pb.common.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NetConfigManager;

/** On a connectivity change, the talk room reads the network again. */
public class ConnectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetConfigManager.getInstance().refreshNetwork();
    }
}
