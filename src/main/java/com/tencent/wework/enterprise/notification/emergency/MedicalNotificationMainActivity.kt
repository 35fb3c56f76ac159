/*
 * Gives callers an explicit Intent for this screen; the activity adds only that factory and
 * inherits everything else from TextPageActivity.
 */
package com.tencent.wework.enterprise.notification.emergency

import android.content.Context
import android.content.Intent
import unnamed.TextPageActivity

/** The medical notifications' home. */
class MedicalNotificationMainActivity : TextPageActivity() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = Intent(context, MedicalNotificationMainActivity::class.java)
    }
}
