package unnamed;

import android.util.Log;

import com.tencent.qqmail.utilities.log.QMLog;

/** Debug-level lines of the mail log. */
public final class DebugLogger {
    private DebugLogger() {
    }

    public static void log(String tag, String msg) {
        QMLog.log(Log.DEBUG, tag, msg);
    }
}
