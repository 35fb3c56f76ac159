package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/**
 * One value kept under its key in the shared preferences file getStoreName() names, answering
 * defValue until it is set. current() answers the value read last (reading it once); get(true)
 * reads the store again. set(value, true) writes at once, set(value, false) in the background.
 * Integer, Long, Boolean, Float and String values are kept.
 */
public abstract class PreferenceItem<T> {

    protected final String key;
    protected final T defValue;
    private T cached;
    private boolean loaded;

    public PreferenceItem(String key, T defValue) {
        this.key = key;
        this.defValue = defValue;
    }

    public abstract String getStoreName();

    private SharedPreferences store() {
        return WwUtil.appContext.getSharedPreferences(getStoreName(), Context.MODE_PRIVATE);
    }

    public synchronized T current() {
        return get(!loaded);
    }

    @SuppressWarnings("unchecked")
    public synchronized T get(boolean reload) {
        if (reload || !loaded) {
            SharedPreferences sp = store();
            Object value;
            if (!sp.contains(key)) {
                value = defValue;
            } else if (defValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                value = sp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                value = sp.getFloat(key, (Float) defValue);
            } else {
                value = sp.getString(key, (String) defValue);
            }
            cached = (T) value;
            loaded = true;
        }
        return cached;
    }

    public synchronized void set(T value, boolean commit) {
        SharedPreferences.Editor editor = store().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
        cached = value == null ? defValue : value;
        loaded = true;
    }
}
