package com.tencent.wework.enterprise.notification.emergency

import android.content.Context
import android.content.Intent
import unnamed.TextPageActivity

/** Writing an emergency notification; opened again with a sent one (its op, id, receipt page and error) to resend it. */
class EmergencyNotificationCreateMsgActivity : TextPageActivity() {
    companion object {
        fun obtainIntent(context: Context): Intent = Intent(context, EmergencyNotificationCreateMsgActivity::class.java)

        fun obtainIntentWithMsg(context: Context, op: Int, mid: Long, receiptUrl: String?, errorCode: Long): Intent =
            obtainIntent(context).putExtra("extra_op", op).putExtra("extra_mid", mid)
                .putExtra(EXTRA_TITLE, "$mid").putExtra(EXTRA_TEXT, if (errorCode != 0L) "error $errorCode" else receiptUrl)
    }
}
