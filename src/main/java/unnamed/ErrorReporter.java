package unnamed;

import com.tencent.qqmail.utilities.log.QMLog;

/** Reports a broken expectation to the log and carries on. */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void check(String message, boolean condition, Object extra) {
        if (!condition) {
            QMLog.log(android.util.Log.ERROR, "ErrorReporter", extra == null ? message : message + " " + extra);
        }
    }
}
