// Stand-in for the web-view engine's thread helper (the engine library is not available here): runs work on the
// main (UI) thread.
package org.wwchromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean runningOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postOnUiThread(Runnable r) {
        MAIN.post(r);
    }

    /** Runs r at once when on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable r) {
        if (runningOnUiThread()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void postOnUiThreadDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }
}
