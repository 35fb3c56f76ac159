package unnamed;

import android.os.SystemClock;

/**
 * Drops clicks that follow the previous one too closely.
 */
public final class ClickFilter {

    public static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    public ClickFilter() {
    }

    /**
     * True when this click comes within MIN_INTERVAL_MS of the last one that was let through.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    private long lastInstanceClick = -MIN_INTERVAL_MS;

    /** This filter's own check: true (and counted) when MIN_INTERVAL_MS passed since its last let-through click. */
    public synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastInstanceClick < MIN_INTERVAL_MS) {
            return false;
        }
        lastInstanceClick = now;
        return true;
    }

    public boolean isClickAllowed() {
        return canClick();
    }
}
