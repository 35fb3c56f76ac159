package unnamed;

import android.os.Looper;

/** Which thread the caller runs on. */
public final class ThreadChecker {
    private ThreadChecker() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Takes the runnable off the main thread's queue (posted by ThreadUtil). */
    public static void cancel(Runnable runnable) {
        if (runnable != null) {
            ThreadUtil.mainHandler.removeCallbacks(runnable);
        }
    }
}
