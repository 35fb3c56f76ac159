package unnamed;

import android.app.Application;
import android.util.Log;

import java.net.URLEncoder;

/**
 * The app's log front: every call names a tag and then any number of values, which are joined
 * into one line and handed to android.util.Log at the level the method name tells.
 */
public final class WwLog {
    /** Short name of this process ("forground", "push", ... ), resolved once by resolveProcessName. */
    public static String processName = "";

    private WwLog() {
    }

    /**
     * Joins the values with single spaces; a null shows as "(null)", a throwable as its stack trace,
     * an array by its elements.
     */
    public static String join(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder(128);
        for (int index = 0; index < args.length; index++) {
            if (index > 0) {
                builder.append(' ');
            }
            append(builder, args[index]);
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, Object arg) {
        if (arg == null) {
            builder.append("(null)");
        } else if (arg instanceof Throwable) {
            builder.append(Log.getStackTraceString((Throwable) arg));
        } else if (arg instanceof Object[]) {
            Object[] items = (Object[]) arg;
            for (int index = 0; index < items.length; index++) {
                if (index > 0) {
                    builder.append(' ');
                }
                append(builder, items[index]);
            }
        } else {
            builder.append(arg);
        }
    }

    /** Writes one line at the given android.util.Log priority. */
    public static void println(int priority, String tag, Object... args) {
        try {
            Log.println(priority, tag == null ? "WwLog" : tag, join(args));
        } catch (Throwable ignored) {
            // logging never breaks the caller
        }
    }

    // ---- verbose
    public static void logVerbose(String tag, Object... args) {
        println(Log.VERBOSE, tag, args);
    }

    public static void v(String tag, Object... args) {
        println(Log.VERBOSE, tag, args);
    }

    public static void verbose(String tag, Object... args) {
        println(Log.VERBOSE, tag, args);
    }

    public static void trace(String tag, Object... args) {
        println(Log.VERBOSE, tag, args);
    }

    public static void logTrace(String tag, Object... args) {
        println(Log.VERBOSE, tag, args);
    }

    // ---- debug
    public static void logDebug(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void debug(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void d(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void devLog(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void debugLog(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    public static void pDev(String tag, Object... args) {
        println(Log.DEBUG, tag, args);
    }

    // ---- info
    public static void logInfo(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void info(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void i(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void pInfo(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void record(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void important(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void logValues(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    // ---- warn
    public static void logWarnDev(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    /** A line without a tag of its own. */
    public static void logWarnDev(Object[] args) {
        println(Log.WARN, "WwLog", args);
    }

    public static void logWarn(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void logWarnDevTip(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void warn(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void warnDev(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void warnLog(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    public static void w(String tag, Object... args) {
        println(Log.WARN, tag, args);
    }

    // ---- error
    public static void logAssert(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void logError(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void logException(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void logFailure(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void error(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void errorLog(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void e(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    public static void assertion(String tag, Object... args) {
        println(Log.ERROR, tag, args);
    }

    /** Always written, whatever level is set. */
    public static void force(String tag, Object... args) {
        println(Log.ASSERT, tag, args);
    }

    // ---- level given by the caller
    public static void log(String tag, Object... args) {
        println(Log.INFO, tag, args);
    }

    public static void log(int priority, String tag, Object... args) {
        println(priority, tag, args);
    }

    public static void logArgs(int priority, String tag, Object... args) {
        println(priority, tag, args);
    }

    /** URL-encodes a value for a log line; a value that can't be encoded gives a marker. */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Throwable ignored) {
            return "check-log-bad-url";
        }
    }

    /**
     * Names this process for log file names: "push", "daemon" …, the part after the last ':' of the
     * process name, or "forground" for the main process. Resolved once.
     */
    public static void resolveProcessName() {
        if (processName != null && processName.length() > 0) {
            return;
        }
        String name = currentProcessName();
        String result = "forground";
        if (name != null && name.length() > 0) {
            if (name.indexOf("push") > 0) {
                result = "push";
            } else if (name.indexOf("daemon") > 0) {
                result = "daemon";
            } else {
                int index = name.lastIndexOf(':');
                if (index >= 0 && index + 1 < name.length()) {
                    result = name.substring(index + 1);
                }
            }
        }
        processName = result;
    }

    private static String currentProcessName() {
        try {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
