package com.tencent.wework.launch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the app's process up while it runs: a started service that the system brings back. */
public class ForeService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
