package unnamed;

import android.os.SystemClock;

/** The clock of touch events (uptime ms, as MotionEvent takes it). */
public final class TouchClock {

    private TouchClock() {
    }

    public static long current() {
        return SystemClock.uptimeMillis();
    }
}
