/*
 * Gives callers an explicit Intent for this screen, which defines nothing beyond that factory and
 * inherits its page from TextPageActivity.
 */
package com.tencent.wework.enterprise.notification.emergency

import android.content.Context
import android.content.Intent
import unnamed.TextPageActivity

/** The medical notifications sent. */
class MedicalSentNotificationActivity : TextPageActivity() {
    companion object {
        fun obtainIntent(context: Context): Intent = Intent(context, MedicalSentNotificationActivity::class.java)
    }
}
