/*
 * Counts refused permissions for the whole process and logs the running total each time one is
 * refused.
 */
package unnamed;

import com.tencent.qqmail.utilities.log.QMLog;

/** Counts the permissions the member refused. */
public final class PermissionStatistics {

    private static int denied;

    private PermissionStatistics() {
    }

    public static synchronized void reportDenied() {
        denied++;
        QMLog.log(4, "PermissionStatistics", "permission denied, " + denied + " so far");
    }
}
