/*
 * Opens a text page with an emergency message's title and content.
 */
package com.tencent.wework.enterprise.notification.emergency

import android.app.Activity
import com.tencent.weworklocal.foundation.model.pb.WwEmergency
import unnamed.TextPageActivity

/** An emergency notification's detail: its title and text. */
object EmergencyNotificationDetailFragment {
    @JvmStatic
    fun start(activity: Activity, msg: WwEmergency.EmergencyMsg?) {
        // A null message opens nothing. A missing title or content shows as empty text, and the
        // bytes are decoded as UTF-8.
        msg ?: return
        TextPageActivity.start(activity, String(msg.title ?: ByteArray(0)), String(msg.content ?: ByteArray(0)))
    }
}
