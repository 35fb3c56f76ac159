package com.tencent.wework.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import unnamed.AppLogger;

/**
 * The push process's service. The main process binds to it and sends message 100 with a reply
 * messenger; the service answers on that messenger so the main process knows the link is up.
 */
public class PushService extends Service {
    static final int MSG_HANDSHAKE = 100;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HANDSHAKE && msg.replyTo != null) {
                try {
                    msg.replyTo.send(Message.obtain(null, MSG_HANDSHAKE));
                } catch (RemoteException e) {
                    AppLogger.logInfo("PushService", "handshake reply", e);
                }
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
