// Stand-in for the meeting SDK's process-shared key-value settings; kept in memory here.
package com.tencent.wemeet.sdk.util;

import com.tencent.wemeet.sdk.kv.ITMKVDelegate;
import java.util.concurrent.ConcurrentHashMap;

public final class TMKV {
    private static final ConcurrentHashMap<String, Object> VALUES = new ConcurrentHashMap<>();

    /** uptime of the last keep-alive mark of the meeting process, 0 when none. */
    public static long uptimeMillis = 0;
    /** how long the meeting process is kept after the app goes to the background; <= 0 keeps it. */
    public static long keepAliveTimeout = 0;
    public static boolean isSupportWeMeetRebind = true;
    public static boolean isAppForeground = false;
    public static boolean preLoginWeMeetWhenLogin = false;
    public static boolean preloadSDKWhenLogin = false;
    public static boolean preloadProcessOnCreate = false;

    private static final ITMKVDelegate DELEGATE = new ITMKVDelegate() {
        @Override
        public long getLong(String key, long defValue) {
            Object v = VALUES.get(key);
            return v instanceof Long ? (Long) v : defValue;
        }

        @Override
        public void putLong(String key, long value) {
            VALUES.put(key, value);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            Object v = VALUES.get(key);
            return v instanceof Boolean ? (Boolean) v : defValue;
        }

        @Override
        public void putBoolean(String key, boolean value) {
            VALUES.put(key, value);
        }

        @Override
        public String getString(String key, String defValue) {
            Object v = VALUES.get(key);
            return v instanceof String ? (String) v : defValue;
        }

        @Override
        public void putString(String key, String value) {
            if (value == null) {
                VALUES.remove(key);
            } else {
                VALUES.put(key, value);
            }
        }
    };

    private TMKV() {
    }

    public static ITMKVDelegate getKvDelegate() {
        return DELEGATE;
    }

    public static void setUptimeMillis(long value) {
        uptimeMillis = value;
    }

    public static void setWeworkProcessDiedTime(long time) {
        DELEGATE.putLong("wework_process_died_time", time);
    }

    public static void setWemeetAppUid(String uid) {
        DELEGATE.putString("wemeet_app_uid", uid);
    }

    public static String getProxyInfo() {
        return DELEGATE.getString("proxy_info", null);
    }

    public static int getInMeetingActivityType() {
        return (int) DELEGATE.getLong("in_meeting_activity_type", 1);
    }
}
