package unnamed;

import com.tencent.qqmail.utilities.log.QMLog;

/** Reports a broken expectation to the log and carries on. */
public final class ErrorReporter2 {

    private ErrorReporter2() {
    }

    public static void check(String message, boolean condition, Object extra) {
        if (!condition) {
            QMLog.log(android.util.Log.ERROR, "ErrorReporter", extra == null ? message : message + " " + extra);
        }
    }

    /** Network callbacks are expected on the main thread; a call from elsewhere is reported. */
    public static void checkState() {
        check("not on main thread", android.os.Looper.myLooper() == android.os.Looper.getMainLooper(), Thread.currentThread().getName());
    }

    public static void checkNotNull(Object value) {
        check("unexpected null", value != null, null);
    }

    /** Reports an event worth looking into; flagged marks it as one that changed state. */
    public static void report(String message, boolean flagged, Object extra) {
        QMLog.log(android.util.Log.WARN, "ErrorReporter", (flagged ? "[changed] " : "") + (extra == null ? message : message + " " + extra));
    }

    /** Reports a broken assertion (the condition is false) and carries on. */
    public static void assertTrue(String message, boolean condition, Object extra) {
        check(message, condition, extra);
    }

    public static void report(String message, boolean flagged) {
        report(message, flagged, null);
    }

    public static void reportException(String message, boolean flagged, Throwable e) {
        report(message + ": " + e, flagged, e);
    }

    public static void reportError(String message, boolean flagged) {
        report(message, flagged, null);
    }

    /** Blocking work is expected off the main thread; a call from it is reported. */
    public static void checkThread() {
        check("on main thread", android.os.Looper.myLooper() != android.os.Looper.getMainLooper(), Thread.currentThread().getName());
    }

    public static void assertTrue(String message, boolean condition) {
        assertTrue(message, condition, null);
    }
}
