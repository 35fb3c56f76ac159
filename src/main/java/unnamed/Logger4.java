package unnamed;

import android.util.Log;

/**
 * A log front: each line (a tag and values joined by WwLog) goes to the print callback that the
 * app's logger installs, or to android.util.Log while none is installed.
 */
public final class Logger4 {
    /** Receives every line; returns what it wrote. */
    public interface PrintCallback {
        int println(int priority, String tag, String message);
    }

    private static volatile PrintCallback sCallback;

    private Logger4() {
    }

    public static void setPrintCallback(PrintCallback callback) {
        sCallback = callback;
    }

    public static int println(int priority, String tag, Object... args) {
        String message = WwLog.join(args);
        PrintCallback callback = sCallback;
        if (callback != null) {
            return callback.println(priority, tag, message);
        }
        return Log.println(priority, tag == null ? "Logger" : tag, message);
    }

    public static void d(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void debug(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void info(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void log(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void log(int priority, String tag, Object... args) {
        println(priority, tag, args);
    }

    public static void warn(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void warning(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void error(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void logError(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void logException(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void logImportant(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    /** Logs a message of the engine's schema with the text before it. */
    public static void debugProto(String tag, String text, com.google.protobuf.nano.MessageNano proto) {
        debug(tag, text, proto == null ? "null" : proto.toString());
    }
}
