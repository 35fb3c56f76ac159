package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after a delay. */
public class UiThread {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, int delayMs) {
        sHandler.postDelayed(runnable, delayMs);
    }
}
