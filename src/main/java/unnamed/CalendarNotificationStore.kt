package unnamed

import android.app.NotificationManager
import android.content.Context
import com.tencent.wework.common.utils.WwUtil

/** The calendar's posted notifications, as Android's notification manager keeps them. */
object CalendarNotificationStore {
    fun cancel(id: Long) {
        val manager = WwUtil.appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        manager.cancel(id.toInt())
    }
}
