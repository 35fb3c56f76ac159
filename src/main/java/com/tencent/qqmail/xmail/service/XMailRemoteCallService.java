package com.tencent.qqmail.xmail.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tencent.qqmail.utilities.log.QMLog;

/**
 * The service XmailRemoteCallManager binds to reach the mail side; a bind succeeds when it hands
 * back its binder.
 */
public class XMailRemoteCallService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        QMLog.log(4, "XMailRemoteCallService", "onBind");
        return binder;
    }
}
