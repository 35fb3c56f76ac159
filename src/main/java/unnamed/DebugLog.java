/*
 * Static pass-throughs from the debug tools' log calls to WwLog, with several names per level:
 * error, e and logError all write at the assert level, and verbose, v and logVerbose at priority
 * 2, which is android.util.Log's VERBOSE.
 */
package unnamed;

/**
 * Log lines of the debug tools, handed to WwLog.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void d(String tag, Object... args) {
        WwLog.logDebug(tag, args);
    }

    public static void info(String tag, Object... args) {
        WwLog.logInfo(tag, args);
    }

    public static void error(String tag, Object... args) {
        WwLog.logAssert(tag, args);
    }

    /**
     * The helpers below pass android.util.Log levels here, for example Log.VERBOSE (2) from
     * logVerbose.
     */
    public static void log(int priority, String tag, Object... args) {
        WwLog.log(priority, tag, args);
    }

    /** A debug line under the tag. */
    public static void log(String tag, Object... args) {
        WwLog.logDebug(tag, args);
    }

    public static void warn(String tag, Object... args) {
        WwLog.warn(tag, args);
    }

    /** An info line made from the format and its arguments. */
    public static void infoFormat(String tag, String format, Object... args) {
        WwLog.logInfo(tag, String.format(format, args));
    }

    public static void debug(String tag, String msg) {
        WwLog.logDebug(tag, msg);
    }

    /**
     * A single String message picks this overload over the varargs warn, so it goes to logWarn
     * rather than WwLog.warn.
     */
    public static void warn(String tag, String msg) {
        WwLog.logWarn(tag, msg);
    }

    public static void logDebug(String tag, Object... args) {
        WwLog.logDebug(tag, args);
    }

    public static void logError(String tag, Object... args) {
        WwLog.logAssert(tag, args);
    }

    public static void verbose(String tag, Object... args) {
        log(2, tag, args);
    }
    /** Verbose log line. */
    public static void v(String tag, Object... args) {
        log(2, tag, args);
    }

    public static void logException(String tag, Exception e) {
        WwLog.warn(tag, "exception", e);
    }

    /**
     * The cast passes the parts as the varargs array itself, so each part becomes its own
     * argument.
     */
    public static void logVerbose(String tag, String... parts) {
        log(android.util.Log.VERBOSE, tag, (Object[]) parts);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void debug(String tag, Object... args) {
        d(tag, args);
    }

    /**
     * The throwable shrinks to its message: an empty string when t is null, the text "null" when t
     * has no message; the stack trace is not passed on.
     */
    public static void logWithThrowable(int priority, String tag, String msg, Throwable t) {
        log(priority, tag, msg, t == null ? "" : String.valueOf(t.getMessage()));
    }

    public static void print(String tag, Object... args) {
        WwLog.logInfo(tag, args);
    }

    /** A named value in the log. */
    public static void logValue(String tag, String name, Object value) {
        WwLog.logDebug(tag, name, value);
    }

    public static void e(String tag, Object... args) {
        error(tag, args);
    }

    public static void logThrowable(int priority, String tag, String msg, Throwable t) {
        logWithThrowable(priority, tag, msg, t);
    }
}
