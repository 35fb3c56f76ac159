package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread's looper. */
public final class HandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    /** Runs r on the main thread after delayMs milliseconds. */
    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }
}
