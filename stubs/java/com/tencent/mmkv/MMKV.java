// Stand-in for the MMKV key-value store (a native library, not taken from a registry): the default store is a
// SharedPreferences file.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;

public class MMKV {
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static MMKV defaultMMKV() {
        return new MMKV(WwUtil.appContext.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
    }

    /** The default store; the mode (single or multi process) and the crypt key change nothing for one file. */
    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return defaultMMKV();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    /** The store of that id (one process sees the others' writes as SharedPreferences does). */
    public static MMKV mmkvWithID(String id, int mode) {
        return new MMKV(WwUtil.appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }
}
