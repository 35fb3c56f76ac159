package com.tencent.wework.edutrain.notification.contronller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The training school's notices, for a member without the right to them. */
class EduTrainNotificationNoPermissionActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun start(context: Context) = CustomerServicePage.start(context, CustomerServicePage.intent(context, EduTrainNotificationNoPermissionActivity::class.java))
    }
}
