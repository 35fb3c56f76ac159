/*
 * Schedules runnables on the main thread through one handler bound to the main looper when the
 * class loads.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread. */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }
}
