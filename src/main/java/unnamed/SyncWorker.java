package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/** The background sync worker (FeatureSwitch2.syncSwitch): started, it asks for a sync once on its own thread. */
public final class SyncWorker {
    private static final SyncWorker INSTANCE = new SyncWorker();
    private Handler handler;

    public static SyncWorker getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("SyncWorker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(SyncTrigger::trigger);
    }
}
