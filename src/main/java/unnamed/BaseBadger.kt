package unnamed

import android.app.Notification
import android.content.Context

/** Shows the unread count on the launcher icon the way one launcher family takes it. */
abstract class BaseBadger {
    abstract fun setBadge(context: Context?, badgeCount: Int, mId: Int, notification: Notification?)

    /** The launcher family's name in the logs. */
    abstract fun getChannelName(): String
}
