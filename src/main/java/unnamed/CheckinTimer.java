package unnamed;

import android.os.SystemClock;

/**
 * Times the steps of a check-in for the statistics: each mark starts a step, each get answers the
 * ms since that mark and ends the step (-1 when the step was not started).
 */
public final class CheckinTimer {
    private static long autoCheckStart = -1L;
    private static long manualCheckStart = -1L;
    private static long clickTime = -1L;
    private static long createStart = -1L;
    private static long scheduleStart = -1L;

    private CheckinTimer() {
    }

    private static long since(long start) {
        return start < 0 ? -1L : SystemClock.elapsedRealtime() - start;
    }

    public static void markAutoCheckStart() {
        autoCheckStart = SystemClock.elapsedRealtime();
    }

    public static long getAutoCheckDuration() {
        long duration = since(autoCheckStart);
        autoCheckStart = -1L;
        return duration;
    }

    public static void markManualCheckStart() {
        manualCheckStart = SystemClock.elapsedRealtime();
    }

    public static long getManualCheckDuration() {
        long duration = since(manualCheckStart);
        manualCheckStart = -1L;
        return duration;
    }

    /** The member tapped check in: the initial check is timed from here. */
    public static void markClickTime() {
        clickTime = SystemClock.elapsedRealtime();
    }

    public static long getInitialCheckDuration() {
        long duration = since(clickTime);
        clickTime = -1L;
        return duration;
    }

    public static void markCreateStart() {
        createStart = SystemClock.elapsedRealtime();
    }

    public static long getCreateDuration() {
        return since(createStart);
    }

    /** The check-in is made: its creation is no longer timed. */
    public static void markCreateSuccess() {
        createStart = -1L;
    }

    public static void markScheduleStart() {
        scheduleStart = SystemClock.elapsedRealtime();
    }

    public static long getScheduleDuration() {
        long duration = since(scheduleStart);
        scheduleStart = -1L;
        return duration;
    }
}
