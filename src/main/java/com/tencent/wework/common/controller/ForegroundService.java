/*
 * A bound service that puts itself in the foreground with a notification sent by a client, plus a
 * client-side API that binds, queues and sends commands to it. Clients get a per-id API from
 * getApi, build a Request2 with a notification, and call start or cancel. If bound, start sends a
 * START message through the Messenger. Otherwise it queues the message and binds, and
 * onServiceConnected flushes the queue. On START the service stores the notification and asks
 * ColorResolver to start it with an intent, and onStartCommand calls startForeground with the
 * stored notification. cancel sends STOP, which drops the foreground state and stops the service,
 * then unbinds.
 */
package com.tencent.wework.common.controller;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.SparseArray;

import com.tencent.wework.common.utils.WwUtil;

import java.util.LinkedList;

import unnamed.ColorResolver;
import unnamed.WwLog;

public class ForegroundService extends Service {

    private final static String TAG = "ForegroundService";
    private final static int GRAY_SERVICE_ID = 1001;
    private static final String CONN_ID = "com.tencent.wework.common.controller.ForegroundService.CONN_ID";

    /**
     * Message codes are the enum ordinals: START is 0 (UPDATE) and STOP is 1 (CANCEL).
     */
    public static final int START = API.Cmd.UPDATE.ordinal();
    public static final int STOP = API.Cmd.CANCEL.ordinal();
    /**
     * Process-wide cache holding one API per id.
     */
    private static SparseArray<API> globalAPIs = new SparseArray<API>();


    public static API getApi(final int id) {
        // Id 0 is refused here, which means every cached API meets send's id != 0 check for
        // queuing.
        if (id == 0) {
            throw new IllegalArgumentException("using global api, id MUST not be 0");
        }
        API api = globalAPIs.get(id, null);
        if (api == null) {
            // The API constructor binds right away through connect().
            api = new API(WwUtil.appContext, id);
            globalAPIs.put(id, api);
        }
        return api;
    }

    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            try {
                if (msg.what == START) {
                    final Intent newIntent = new Intent(WwUtil.appContext, ForegroundService.class);
                    // A START with a null obj is logged and otherwise ignored.
                    mNotification = (Notification) msg.obj;
                    if (mNotification != null) {
                        // The stored mNotification is used and cleared by onStartCommand.
                        ColorResolver.startForegroundService(WwUtil.appContext, newIntent);
                    } else {
                        WwLog.logWarnDev(TAG, "START notification null, can not startForegroundService");
                    }
                } else if (msg.what == STOP) {
                    stopForeground(true);
                    stopSelf();
                } else {
                    super.handleMessage(msg);
                }
            } catch (Throwable e) {
                WwLog.logWarnDev(TAG, "IncomingHandler handleMessage", e.getMessage());
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the service. onBind
     * returns this Messenger's binder.
     */
    public final Messenger messenger = new Messenger(new IncomingHandler());
    private Notification mNotification = null;
    /**
     * When false, onStartCommand also starts InnerService.
     */
    private boolean mShowNotification = true;

    @Override
    public IBinder onBind(final Intent intent) {
        WwLog.logDebug(TAG, "ForegroundService->onBind");
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        WwLog.logDebug(TAG, "ForegroundService->onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        WwLog.logDebug(TAG, "ForegroundService->onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        WwLog.logDebug(TAG, "ForegroundService->onStartCommand");
        final Intent innerIntent = new Intent(this, InnerService.class);
        if (!mShowNotification) {
            ColorResolver.startForegroundService(this, innerIntent);
        }
        if(mNotification != null) {
            try {
                // Both services use GRAY_SERVICE_ID. Failures are only logged.
                startForeground(GRAY_SERVICE_ID, mNotification);
            } catch (Exception e) {
                WwLog.logAssert(TAG, e.getMessage());
            }
            // Cleared so that a later start command with no new START message does not reuse it.
            mNotification = null;
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        WwLog.logDebug(TAG, "ForegroundService->onUnbind");
        // onUnbind runs once all clients have unbound, and the service then leaves the foreground
        // and stops.
        stopForeground(true);
        stopSelf();
        return super.onUnbind(intent);
    }

    public static class InnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            WwLog.logDebug(TAG, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public void onDestroy() {
            WwLog.logDebug(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }

        @Override
        public int onStartCommand(final Intent intent, final int flags, final int startId) {
            WwLog.logDebug(TAG, "InnerService -> onStartCommand");
            // Enters the foreground under the same id with an empty Notification, then stops
            // itself right away.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    public final static class API {
        public enum Cmd {
            UPDATE, CANCEL
        }

        // Numbers each connection attempt so stale disconnect callbacks can be ignored
        public static int connCounter;
        public final int id;
        public final Context context;
        public Messenger messenger;
        public String connId = "CONN_ID#Invalid";
        public boolean connected = false;
        /**
         * Uptime in ms before which connect will not bind again. Zero means there is no wait.
         */
        public long waitUntil = 0;
        public android.content.ServiceConnection connection;
        /**
         * START messages waiting for a connection. The list is swapped out and sent in
         * onServiceConnected.
         */
        public LinkedList<Message> pending = new LinkedList<Message>();

        public API(final Context context, final int id) {
            this.id = id;
            this.context = context.getApplicationContext();
            connect();
        }

        public boolean isConnected() {
            try {
                // pingBinder detects a dead service process, and any exception counts as not
                // connected.
                return connected && messenger != null && messenger.getBinder().pingBinder();
            } catch (Throwable e) {
            }
            return false;
        }

        public Request2 newRequest() {
            final Request2 request = new Request2(this);
            request.setId(id);
            return request;
        }

        public final void onServiceDisconnected(String connId, String caller) {
            WwLog.logDebug(TAG, "onServiceDisconnectedClear debugId,reason=", connId, caller);

            // Callbacks for an older attempt are ignored. For example, a disconnect for CONN_ID#3
            // arriving after CONN_ID#4 was bound changes nothing.
            if (!connId.equals(this.connId)) {
                return;
            }
            waitUntil = 0;
            connected = false;
            messenger = null;
        }

        /**
         * Returns true only if the unbind succeeded. Local state is then cleared for the current
         * connId.
         */
        public boolean disconnect() {
            boolean removeConnection = false;
            try {
                if (connection == null) {
                    return false;
                }
                context.unbindService(connection);
                onServiceDisconnected(connId, "stop");
                removeConnection = true;
            } catch (Throwable e) {
            }
            return removeConnection;
        }

        public final boolean send(Cmd cmd, Request2 request) {
            WwLog.logInfo(TAG, "send", "cmd", cmd, "id", id, "client", messenger);
            // CANCEL sends STOP on a best-effort basis, even if not connected. The result reports
            // only whether the unbind succeeded.
            if (cmd == Cmd.CANCEL) {
                final Message msg = Message.obtain();
                msg.what = STOP;
                msg.arg1 = request.id;
                msg.obj = request.notification;
                try {
                    if (messenger != null) {
                        messenger.send(msg);
                    }
                } catch (RemoteException e) {
                    WwLog.logWarnDev(TAG, "send cmd, err=", cmd, e.getMessage());
                }
                try {
                    return this.disconnect();
                } catch (Throwable e) {
                    WwLog.logWarnDev(TAG, "send cmd, err=", cmd, e.getMessage());
                }
                return false;
            }

            if (isConnected()) {
                final Message msg = Message.obtain();
                msg.what = START;
                msg.arg1 = request.id;
                msg.obj = request.notification;
                try {
                    if (messenger != null) {
                        messenger.send(msg);
                    }
                } catch (RemoteException e) {
                    WwLog.logWarnDev(TAG, "send cmd, err=", cmd, e.getMessage());
                    return false;
                }
                return true;
            }

            // The message is queued even if connect returns early inside the wait window. It is
            // sent once a pending bind connects.
            if (id != 0) {
                final Message msg = Message.obtain();
                msg.what = START;
                msg.arg1 = request.id;
                msg.obj = request.notification;
                pending.add(msg);
                connect();
                return true;
            }
            return false;
        }

        public boolean connect() {
            try {
                final long nowMs = SystemClock.uptimeMillis();
                // Example: a bind at 10,000 ms sets waitUntil to 15,000. A call at 12,000 returns
                // true without binding, and one at 16,000 binds again.
                if (nowMs < waitUntil) {
                    WwLog.logWarnDev(TAG, "start waitForConnectTimeout:", connId, waitUntil);
                    return true;
                }
                waitUntil = nowMs + 5 * 1000;
                connId = "CONN_ID#" + connCounter++;
                // A final copy lets the callback report the id of the attempt that created it, not
                // the field's later value.
                final String newConnId = connId;
                final android.content.ServiceConnection oldConnection = this.connection;
                this.connection = new android.content.ServiceConnection() {

                    @Override
                    public void onServiceDisconnected(ComponentName cn) {
                        WwLog.logDebug(TAG, "onServiceDisconnected componentName", cn, "id", id, "conn", this);
                        API.this.onServiceDisconnected(newConnId, "onServiceDisconnected");
                    }

                    @Override
                    public void onServiceConnected(ComponentName cn, IBinder binder) {
                        WwLog.logDebug(TAG, "onServiceConnected  cn:", cn, "id", id, "conn", this);
                        try {
                            // Stores the messenger, and sets connected to true only if the remote
                            // binder answers a ping.
                            if (connected = (messenger = new Messenger(binder)).getBinder().pingBinder()) {
                                waitUntil = 0;
                                WwLog.logInfo(TAG, "connect connected, OK, pending=", pending.size());
                                // The queue is swapped before sending, so messages added during
                                // the flush go to a fresh list.
                                final LinkedList<Message> tmp = pending;
                                pending = new LinkedList<Message>();
                                for (Message msg : tmp) {
                                    WwLog.logDebug(TAG, "[ForegroundService]", "message=", msg.what);
                                    messenger.send(msg);
                                }
                            } else {
                                // The ping failed, so pending is kept for the next successful
                                // connection.
                                WwLog.logWarnDev(TAG, "connect connected, msg sent, pending=", pending.size());
                            }
                        } catch (Throwable e) {
                            WwLog.logAssert(TAG, "connect connected, throw ", e.getMessage());
                        }
                    }
                };

                final Intent intent = new Intent(context, ForegroundService.class);
                intent.putExtra(CONN_ID, connId);
                // The new connection is bound before the old one is unbound, so the service still
                // has a client and the old unbind does not trigger onUnbind's stop.
                this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (oldConnection != null) {
                    try {
                        context.unbindService(oldConnection);
                    } catch (Throwable e) {
                    }
                }
                return true;
            } catch (Throwable e) {
                // A failed attempt resets the wait, so the next call retries at once, and clears
                // state for the current connId.
                waitUntil = 0;
                onServiceDisconnected(connId, "start:" + "fail");
                return false;
            }
        }
    }

    /**
     * One command's payload: the API that sends it, the id placed in msg.arg1, and the
     * notification placed in msg.obj.
     */
    public static final class Request2 {
        public final API api;
        public int id;
        public Notification notification;

        public Request2(final API api) {
            this.api = api;
        }

        public boolean cancel() {
            return api.send(API.Cmd.CANCEL, this);
        }

        public boolean start() {
            return api.send(API.Cmd.UPDATE, this);
        }

        public Request2 setId(int id) {
            this.id = id;
            return this;
        }

        public Request2 setNotification(Notification notification) {
            this.notification = notification;
            return this;
        }
    }
}
