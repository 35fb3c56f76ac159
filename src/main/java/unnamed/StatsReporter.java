package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The WeChat call's report values (by key), cleared when the call SDK is set up again. */
public final class StatsReporter {
    public static final StatsReporter INSTANCE = new StatsReporter();
    private final Map<String, Object> values = new HashMap<>();

    public synchronized void set(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void reset() {
        values.clear();
    }
}
