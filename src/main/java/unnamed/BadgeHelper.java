package unnamed;

import android.app.Notification;
import android.content.Context;

/**
 * The number on the app's launcher icon. Launchers read it from the number of the app's notification; the last count
 * set is kept for the ones asked later.
 */
public final class BadgeHelper {
    private static volatile int badgeCount;

    private BadgeHelper() {
    }

    /** Sets the badge to the count (negative counts as 0), carried by the notification when one is given. */
    public static void setBadgeCount(Context context, int count, int notificationId, Notification notification) {
        badgeCount = Math.max(count, 0);
        if (notification != null) {
            notification.number = badgeCount;
        }
        Logger3.debug("BadgeHelper", "setBadgeCount " + badgeCount + " id " + notificationId);
    }
}
