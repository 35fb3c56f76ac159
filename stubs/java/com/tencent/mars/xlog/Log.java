// Stand-in for the Mars xlog logger (a native log-file library that no registry serves): lines go
// to android.util.Log; the encrypt flag only chose the native file format.
package com.tencent.mars.xlog;

public final class Log {
    private Log() {
    }

    public static void d(String tag, boolean encrypt, String message) {
        android.util.Log.d(tag, message == null ? "" : message);
    }

    public static void i(String tag, boolean encrypt, String message) {
        android.util.Log.i(tag, message == null ? "" : message);
    }

    public static void w(String tag, boolean encrypt, String message) {
        android.util.Log.w(tag, message == null ? "" : message);
    }

    public static void e(String tag, boolean encrypt, String message) {
        android.util.Log.e(tag, message == null ? "" : message);
    }

    /** Writes the buffered log out (isSync: wait for it); the stand-in has no buffer. */
    public static void appenderFlush(boolean isSync) {
    }
}
