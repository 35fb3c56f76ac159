package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The automatic replies of a customer chat. */
class EnterpriseAutoReplyWWBActivity : CustomerServicePage() {
    @Parcelize
    class Param(var conversationId: Long = 0L) : Parcelable

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, conversationId: Long) =
            CustomerServicePage.start(activity, CustomerServicePage.intent(activity, EnterpriseAutoReplyWWBActivity::class.java, Param(conversationId)), requestCode)
    }
}
