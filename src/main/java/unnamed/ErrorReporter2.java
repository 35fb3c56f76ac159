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
}
