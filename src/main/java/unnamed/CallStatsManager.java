package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The counters a call keeps for its report (by key), cleared when a call ends. */
public final class CallStatsManager {
    private static final CallStatsManager INSTANCE = new CallStatsManager();
    private final Map<String, Long> counters = new HashMap<>();

    public static CallStatsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String key, long delta) {
        Long v = counters.get(key);
        counters.put(key, (v == null ? 0 : v) + delta);
    }

    public synchronized long get(String key) {
        Long v = counters.get(key);
        return v == null ? 0 : v;
    }

    public synchronized void reset() {
        counters.clear();
    }
}
