/*
 * Static calls pick a priority and go through println, which joins the values with WwLog.join and
 * hands the line to the installed PrintCallback, or to android.util.Log when there is none. An
 * instance sends each call to its delegate, or to that same static println when it has no
 * delegate.
 */
package unnamed;

import android.util.Log;

/**
 * A log front: each line (a tag and values joined by WwLog) goes to the print callback that the
 * app's logger installs, or to android.util.Log while none is installed.
 */
public final class Logger2 {
    /** Receives every line; returns what it wrote. */
    public interface PrintCallback {
        int println(int priority, String tag, String message);
    }

    /**
     * Shared by every caller in the process; volatile, so a callback set on one thread is seen by
     * the next line logged on any other.
     */
    private static volatile PrintCallback sCallback;

    private final com.tencent.tdocsdk.api.Logger delegate;

    /** The documents SDK's logger: lines go to the app's logger when one is given, else through println. */
    public Logger2() {
        this(null);
    }

    public Logger2(com.tencent.tdocsdk.api.Logger delegate) {
        this.delegate = delegate;
    }

    /**
     * On an instance, a call with two Strings resolves to this method and not to the static
     * varargs d, because a fixed-arity match is chosen first.
     */
    public void d(String tag, String msg) {
        if (delegate != null) delegate.d(tag, msg); else println(Log.DEBUG, tag, msg);
    }

    public void i(String tag, String msg) {
        if (delegate != null) delegate.i(tag, msg); else println(Log.INFO, tag, msg);
    }

    public void w(String tag, String msg) {
        if (delegate != null) delegate.w(tag, msg); else println(Log.WARN, tag, msg);
    }

    public void e(String tag, String msg) {
        if (delegate != null) delegate.e(tag, msg); else println(Log.ERROR, tag, msg);
    }

    public void printErrStackTrace(String tag, Throwable t, String msg) {
        // Without a delegate, the stack trace follows the message after a line break, all as one
        // ERROR line.
        if (delegate != null) delegate.printErrStackTrace(tag, t, msg); else println(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(t));
    }

    public static void setPrintCallback(PrintCallback callback) {
        sCallback = callback;
    }

    public static int println(int priority, String tag, Object... args) {
        String message = WwLog.join(args);
        // Read once into a local, so a concurrent setPrintCallback(null) cannot clear it between
        // the check and the call.
        PrintCallback callback = sCallback;
        if (callback != null) {
            return callback.println(priority, tag, message);
        }
        // A null tag becomes "Logger" only on this path; an installed callback gets the tag as
        // passed. The result is whatever the callback or Log.println returns.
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
}
