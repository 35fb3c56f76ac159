/*
 * Binds the main process to PushService. Once connected, it sends a message with what 100 whose
 * replyTo is a local Messenger, so the service can answer into the handler, which only logs the
 * what code. remoteMessenger is the shared connection state: it is set when the service connects
 * and cleared when it disconnects, after which connect() binds again. connect() and both
 * connection callbacks return without acting outside the main process.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.WwApplicationLike;
import com.tencent.wework.remote.PushService;

public class ForeIpcManager {
    /**
     * The no-argument Handler uses the Looper of the thread that builds this object, so
     * construction needs a thread with a Looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            AppLogger.logDebug("ForeIpcManager", "ForeIpcManager handleMessage msg.what: ", Integer.valueOf(message.what));
        }
    };
    public final PushServiceConnection connection = new PushServiceConnection();
    public Messenger remoteMessenger;
    /**
     * Field initializers run in order, so handler already exists here; replies sent to this
     * Messenger are delivered to that handler.
     */
    public Messenger replyMessenger = new Messenger(this.handler);

    public void connect() {
        if (!WwApplicationLike.sIsMainProcess) {
            AppLogger.logInfo("ForeIpcManager", "connect error", Boolean.valueOf(WwApplicationLike.sIsMainProcess));
            return;
        }
        try {
            // Flag 1 is BIND_AUTO_CREATE, which starts the service if it is not running; any
            // throwable from binding is only logged.
            WwUtil.appContext.bindService(new Intent(WwUtil.appContext, PushService.class), this.connection, 1);
            AppLogger.logDebug("ForeIpcManager", "connect pushService");
        } catch (Throwable th) {
            AppLogger.logDebug("ForeIpcManager", "connect", th);
        }
    }

    public class PushServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (!WwApplicationLike.sIsMainProcess) {
                AppLogger.logInfo("ForeIpcManager", "onServiceConnected error", Boolean.valueOf(WwApplicationLike.sIsMainProcess));
                return;
            }
            // The Messenger must be stored before doScResp, which returns false while it is null.
            ForeIpcManager.this.remoteMessenger = new Messenger(iBinder);
            ForeIpcManager.this.doScResp();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (!WwApplicationLike.sIsMainProcess) {
                AppLogger.logInfo("ForeIpcManager", "onServiceDisconnected error", Boolean.valueOf(WwApplicationLike.sIsMainProcess));
                return;
            }
            ForeIpcManager.this.remoteMessenger = null;
            AppLogger.logDebug("ForeIpcManager", "pushservice onServiceDisconnected");
            // Binds again at once, so the connection is restored without any caller acting.
            ForeIpcManager.this.connect();
        }
    }

    /**
     * Returns true only when the message was handed to the remote Messenger; it returns false when
     * not connected or when send throws, for example a RemoteException after the service process
     * has died.
     */
    public final boolean doScResp() {
        if (this.remoteMessenger == null) {
            AppLogger.logInfo("ForeIpcManager", "doScResp null mRemoteMessenger");
            return false;
        }
        try {
            // The target handler is null because the message is delivered through the remote
            // Messenger; replyTo tells the service where to answer.
            Message obtain = Message.obtain((Handler) null, 100);
            obtain.replyTo = this.replyMessenger;
            this.remoteMessenger.send(obtain);
            AppLogger.logDebug("ForeIpcManager", "pushservice onServiceConnected doScResp");
            return true;
        } catch (Throwable th) {
            AppLogger.logInfo("ForeIpcManager", "doScResp err: ", th);
            return false;
        }
    }

    /**
     * Checks three levels in turn: a Messenger is stored, it has a binder, and that binder answers
     * a ping; pingBinder is false once the remote process is gone.
     */
    public boolean isConnected() {
        if (this.remoteMessenger == null) {
            AppLogger.logInfo("ForeIpcManager", "isConnected mRemoteMessenger is null");
            return false;
        } else if (this.remoteMessenger.getBinder() == null) {
            AppLogger.logInfo("ForeIpcManager", "isConnected getBinder() is null");
            return false;
        } else if (!this.remoteMessenger.getBinder().pingBinder()) {
            AppLogger.logInfo("ForeIpcManager", "isConnected pingBinder() is false");
            return false;
        } else {
            return true;
        }
    }
}
