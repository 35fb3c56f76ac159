package unnamed;

import android.app.Activity;
import android.os.SystemClock;

/**
 * The app's foreground/background trips as the lifecycle hub reports them, and the states other parts set for the
 * next trip: the gesture check skipped once (a picker or the camera the app opened itself), and the call's floating
 * window blocked or showing.
 */
public final class AppStateMonitor {
    private static volatile long foregroundSince;
    private static volatile long backgroundSince;
    private static volatile String lastResumed = "";
    private static volatile boolean skipGestureCheck;
    private static volatile boolean floatWindowBlocked;
    private static volatile boolean floatWindowShowing;

    private AppStateMonitor() {
    }

    public static void onAppForeground() {
        foregroundSince = SystemClock.elapsedRealtime();
        Logger3.info("AppStateMonitor", "foreground after", backgroundSince == 0 ? 0 : foregroundSince - backgroundSince);
    }

    public static void onAppBackground() {
        backgroundSince = SystemClock.elapsedRealtime();
        // A skip covers one trip only.
        skipGestureCheck = false;
        Logger3.info("AppStateMonitor", "background after", foregroundSince == 0 ? 0 : backgroundSince - foregroundSince);
    }

    public static void onActivityResumed(Activity activity) {
        lastResumed = activity == null ? "" : activity.getClass().getName();
    }

    public static String getLastResumedActivity() {
        return lastResumed;
    }

    public static boolean isSkipGestureCheck() {
        return skipGestureCheck;
    }

    public static void setSkipGestureCheck(boolean skip) {
        skipGestureCheck = skip;
    }

    public static boolean isFloatWindowBlocked() {
        return floatWindowBlocked;
    }

    public static void setFloatWindowBlocked(boolean blocked) {
        floatWindowBlocked = blocked;
    }

    public static boolean isFloatWindowShowing() {
        return floatWindowShowing;
    }

    public static void setFloatWindowShowing(boolean showing) {
        floatWindowShowing = showing;
    }
}
