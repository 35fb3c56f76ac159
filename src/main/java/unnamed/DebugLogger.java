package unnamed;

import android.util.Log;

import com.tencent.qqmail.utilities.log.QMLog;

/** Debug-level lines of the mail log. */
public final class DebugLogger {
    private DebugLogger() {
    }

    /** Marks that the code passed a point (its tag). */
    public static void trace(String tag) {
        log(tag, "trace");
    }

    public static void log(String tag, String msg) {
        QMLog.log(Log.DEBUG, tag, msg);
    }

    /** A debug line under the tag "debug". */
    public static void debug(String msg) {
        log("debug", msg);
    }
}
