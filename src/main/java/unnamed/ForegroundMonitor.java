package unnamed;

import android.os.SystemClock;

/** Counts the app's returns to the foreground and when the last one was (for the foreground reports). */
public final class ForegroundMonitor {
    private static volatile int enterCount;
    private static volatile int backToAppCount;
    private static volatile long lastEnterAt;

    private ForegroundMonitor() {
    }

    public static void onEnterForeground() {
        enterCount++;
        lastEnterAt = SystemClock.elapsedRealtime();
    }

    /** The back-to-app work (1 s after the return) started. */
    public static void onBackToApp() {
        backToAppCount++;
        Logger3.info("ForegroundMonitor", "back to app", backToAppCount, "entered", enterCount,
                "ms since", lastEnterAt == 0 ? -1 : SystemClock.elapsedRealtime() - lastEnterAt);
    }

    public static int getEnterCount() {
        return enterCount;
    }
}
