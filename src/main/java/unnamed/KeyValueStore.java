package unnamed;

import android.content.SharedPreferences;

/** One key-value settings file; missing strings read as null, missing numbers as 0. */
public class KeyValueStore {
    private final SharedPreferences prefs;

    public KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** The keys the file holds. */
    public java.util.Set<String> keys() {
        return new java.util.HashSet<>(prefs.getAll().keySet());
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
