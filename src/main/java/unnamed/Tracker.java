package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Times named tasks: startTask notes the start, markStep logs the time since then, finishTask logs the total
 * and forgets the task.
 */
public final class Tracker {
    private static final ConcurrentMap<String, Long> START_TIMES = new ConcurrentHashMap<>();

    private Tracker() {}

    public static void startTask(String task) {
        START_TIMES.put(task, System.currentTimeMillis());
    }

    /** Milliseconds since the task started, -1 for a task not started. */
    public static long elapsed(String task) {
        Long start = START_TIMES.get(task);
        return start == null ? -1L : System.currentTimeMillis() - start;
    }

    public static void markStep(String task, String tag, String step) {
        AppLogger.logDebug(tag, task, step, "cost", elapsed(task));
    }

    public static void finishTask(String task, String tag) {
        AppLogger.logDebug(tag, task, "finish", "cost", elapsed(task));
        START_TIMES.remove(task);
    }
}
