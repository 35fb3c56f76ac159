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

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** A copy of the set kept under the key, which the caller may change and put back. */
    public java.util.Set<String> getStringSet(String key, java.util.Set<String> def) {
        java.util.Set<String> kept = prefs.getStringSet(key, null);
        return kept == null ? def : new java.util.HashSet<>(kept);
    }

    public void putStringSet(String key, java.util.Set<String> value) {
        prefs.edit().putStringSet(key, new java.util.HashSet<>(value)).apply();
    }

    /** The keys the file holds. */
    public java.util.Set<String> keys() {
        return new java.util.HashSet<>(prefs.getAll().keySet());
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** The number kept under the key; 0 when none is. */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    /** The keys the file holds (keys()). */
    public java.util.Set<String> getKeySet() {
        return keys();
    }

    /** Empties the file. */
    public void clear() {
        prefs.edit().clear().apply();
    }

    public void put(String key, long value) {
        putLong(key, value);
    }
}
