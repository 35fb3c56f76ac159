/*
 * Opens the page that sends a training notice, through CustomerServicePage. It passes the
 * template-send parameters and a request code, so the caller can receive a result.
 */
package com.tencent.wework.edutrain.notification.contronller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.customerservice.api.CustomerServiceCreateTemplateSendActivity_Params

/** Sends a training school's notice to parents. */
class EduTrainNotificationSendActivity : CustomerServicePage() {
    companion object {
        /**
         * params may be null and is handed to CustomerServicePage.intent as is.
         */
        @JvmStatic
        fun start(context: Context, params: CustomerServiceCreateTemplateSendActivity_Params?, requestCode: Int) =
            CustomerServicePage.start(context, CustomerServicePage.intent(context, EduTrainNotificationSendActivity::class.java, params), requestCode)
    }
}
