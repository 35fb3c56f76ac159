package unnamed;

import android.os.SystemClock;
import java.util.HashMap;
import java.util.Map;

/** Named timings of user actions (a send from tap to answer): begun, ended, and the last duration kept. */
public class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";
    private static final Map<String, Long> sStarted = new HashMap<>();

    public static synchronized void beginEvent(String name) {
        sStarted.put(name, SystemClock.elapsedRealtime());
    }

    /** Ends a begun timing and keeps its duration; a name never begun is ignored. */
    public static synchronized void endEvent(String name) {
        Long start = sStarted.remove(name);
        Long pausedAt = sPaused.remove(name);
        if (start == null) {
            return;
        }
        long end = pausedAt != null ? pausedAt : SystemClock.elapsedRealtime();
        long duration = end - start;
        Logger3.info(TAG, "endEvent", name, duration);
    }

    public static void start(String name) {
        beginEvent(name);
    }

    public static void end(String name) {
        endEvent(name);
    }

    public static void startTiming(String name) {
        beginEvent(name);
    }

    public static void stopTiming(String name) {
        endEvent(name);
    }

    private static final Map<String, Long> sPaused = new HashMap<>();

    /** A running timing stops counting (the app went to the background) until resumeTrace. */
    public static synchronized void pauseTrace(String name) {
        Long start = sStarted.get(name);
        if (start != null && !sPaused.containsKey(name)) {
            sPaused.put(name, SystemClock.elapsedRealtime());
        }
    }

    /** A paused timing counts again; the paused time is left out of its duration. */
    public static synchronized void resumeTrace(String name) {
        Long pausedAt = sPaused.remove(name);
        Long start = sStarted.get(name);
        if (pausedAt != null && start != null) {
            sStarted.put(name, start + (SystemClock.elapsedRealtime() - pausedAt));
        }
    }
}
