package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Hands results too large for an Intent from one screen to the next, by key. */
public class ResultHolder {
    private static final ResultHolder INSTANCE = new ResultHolder();
    private final Map<String, Object> results = new HashMap<>();

    public static ResultHolder getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) {
        return results.get(key);
    }

    public synchronized void put(String key, Object value) {
        results.put(key, value);
    }

    /** What a screen left under the key for the screen it returns to. */
    public Object getValue(String key) {
        return get(key);
    }

    /** The one holder (as getInstance). */
    public static final ResultHolder holder = INSTANCE;

    public static ResultHolder get() {
        return getInstance();
    }

    /** The result kept under the key (null: none). */
    public Object getData(String key) {
        return get(key);
    }
}
