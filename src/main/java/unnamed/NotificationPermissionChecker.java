/*
 * Answers whether notifications can be posted for a context: from() wraps the context, and
 * isGranted() checks the runtime permission first on API 33 and up, then the app-level switch
 * through NotificationManagerCompat.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may post notifications: the runtime permission (Android 13+) and the user's switch. */
public final class NotificationPermissionChecker {
    private final Context context;

    private NotificationPermissionChecker(Context context) {
        this.context = context;
    }

    public static NotificationPermissionChecker from(Context context) {
        return new NotificationPermissionChecker(context);
    }

    public boolean isGranted() {
        // Below API 33 this permission does not exist, so only the user's switch decides.
        if (Build.VERSION.SDK_INT >= 33
                && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
