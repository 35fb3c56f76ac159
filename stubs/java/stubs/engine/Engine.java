/*
 * Stand-in for the native engine's threads (see README, "Stand-ins"): the engine answers its callbacks on the
 * app's main thread, after the call returns.
 */
package stubs.engine;

import android.os.Handler;
import android.os.Looper;

public final class Engine {
    private static Handler sMain;

    private Engine() {
    }

    /** Runs an answer on the main thread, after the current call returns. */
    public static void post(Runnable r) {
        if (r == null) return;
        if (sMain == null) sMain = new Handler(Looper.getMainLooper());
        sMain.post(r);
    }
}
