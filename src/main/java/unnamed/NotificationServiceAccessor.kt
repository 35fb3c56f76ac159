/*
 * A single shared instance, reached through get(), forwards calendar notifications to the message
 * service looked up through MK.
 */
package unnamed

import android.content.Intent
import com.tencent.wecomponent.MK
import com.tencent.wework.msg.api.IMsg

/** Posts the calendar's notifications through the message module's notifier. */
class NotificationServiceAccessor {
    fun showCalendarNotifation(intent: Intent?, tag: String?, title: CharSequence?, text: CharSequence?, avatarUrls: List<String>?,
                               id: Long, count: Int, time: Long, sound: Boolean) {
        // When the message service is absent the call does nothing; the last argument is always
        // passed as false.
        MK.service(IMsg::class.java)?.showMessageNotifation(intent, tag, title, text, avatarUrls, id, count, time, sound, false)
    }

    companion object {
        private val instance = NotificationServiceAccessor()

        @JvmStatic
        fun get() = instance
    }
}
