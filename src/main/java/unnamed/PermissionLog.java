/*
 * Writes the permission checks' error messages to the Android log.
 */
package unnamed;

import android.util.Log;

/** The permission checks' log. */
public final class PermissionLog {
    private PermissionLog() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
