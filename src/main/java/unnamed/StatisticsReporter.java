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
        if (start == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - start;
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
}
