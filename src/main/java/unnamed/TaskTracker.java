package unnamed;

import android.util.Log;

import com.tencent.qqmail.utilities.log.QMLog;

/** Marks the end of a tracked task (by its IdGenerator id) in the mail log. */
public final class TaskTracker {
    private static final String TAG = "TaskTracker";

    private TaskTracker() {
    }

    public static void finish(String id) {
        QMLog.log(Log.INFO, TAG, "finish " + id);
    }
}
