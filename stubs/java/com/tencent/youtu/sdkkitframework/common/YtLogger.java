/* Stand-in for the face SDK's logger: lines at or above the set level go to the Android log. */
package com.tencent.youtu.sdkkitframework.common;

import android.util.Log;

public final class YtLogger {
    private static int level = Log.INFO;

    private YtLogger() {
    }

    public static void setLogLevel(int newLevel) {
        level = newLevel;
    }

    static void d(String tag, String text) {
        if (level <= Log.DEBUG) {
            Log.d(tag, text);
        }
    }
}
