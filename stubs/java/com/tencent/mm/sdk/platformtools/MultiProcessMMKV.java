// Stand-in for the WeChat SDK's MMKV key-value store (native library not served by any registry):
// each store is a SharedPreferences file of the same name.
package com.tencent.mm.sdk.platformtools;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Each store is a private SharedPreferences file named "mmkv_" plus the store name, and writes are
 * saved with apply(). Unlike MMKV in multi-process mode, another process of the app does not see
 * these writes.
 */
public final class MultiProcessMMKV {
    private final SharedPreferences prefs;

    private MultiProcessMMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static MultiProcessMMKV getMMKV(String name) {
        return new MultiProcessMMKV(WwUtil.appContext.getSharedPreferences("mmkv_" + name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public MultiProcessMMKV putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return this;
    }

    public MultiProcessMMKV putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        return this;
    }

    public MultiProcessMMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public MultiProcessMMKV putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return this;
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
