package unnamed;

import android.util.Log;

/**
 * Log lines with a tag. A message holding '%' with arguments is formatted with them; otherwise
 * the arguments are appended, separated by spaces.
 */
public final class LogUtil {

    private LogUtil() {
    }

    static String compose(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg != null && msg.indexOf('%') >= 0) {
            try {
                return String.format(msg, args);
            } catch (RuntimeException ignored) {
                // falls through to plain joining
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
        }
        return sb.toString();
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, compose(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, compose(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, compose(msg, args));
    }

    public static void logDebug(String tag, String msg, Object... args) {
        Log.d(tag, compose(msg, args));
    }

    public static void logDev(String tag, String msg, Object... args) {
        Log.v(tag, compose(msg, args));
    }

    public static void logWarnDev(String tag, String msg, Object... args) {
        Log.w(tag, compose(msg, args));
    }

    public static void logAssert(String tag, String msg, Object... args) {
        Log.e(tag, compose(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    /** Logs at the android.util.Log priority. */
    public static void log(int priority, String tag, String msg, Object... args) {
        Log.println(priority, tag, compose(msg, args));
    }

    /** The parts joined with spaces, at debug level. */
    public static void log(String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object a : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(a);
        }
        Log.d(tag, sb.toString());
    }

    public static void v(String tag, Object... args) {
        log(tag, args);
    }

    public static void log(int priority, String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object a : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(a);
        }
        Log.println(priority, tag, sb.toString());
    }

    /** A developer log line: the message and its values joined by spaces (as debug). */
    public static void devLog(String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        Log.d(tag, sb.toString());
    }

    public static void verbose(String tag, String msg, Object... args) {
        Log.v(tag, compose(msg, args));
    }

    /** The message with the throwable's stack trace, at the android.util.Log priority. */
    public static void logThrowable(int priority, String tag, String msg, Throwable t) {
        Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(t));
    }

    /** The message with the value it is about, at the android.util.Log priority. */
    public static void logWithData(int priority, String tag, String msg, Object data) {
        Log.println(priority, tag, msg + ", data: " + data);
    }

    /** A warning: the parts (message, values, a throwable's stack) joined by spaces. */
    public static void warn(String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
        }
        Log.w(tag, sb.toString());
    }

    /** An info line: the parts joined as they are (callers put their own separators). */
    public static void i(String tag, Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(arg);
        }
        Log.i(tag, sb.toString());
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
