package unnamed

import android.app.Notification
import android.content.Context

/** Shows the unread count on the launcher icon of one phone brand. */
abstract class BaseBadgeProvider {
    abstract fun setBadge(context: Context?, badgeCount: Int, notificationId: Int, notification: Notification?)

    abstract fun getBrandName(): String
}
