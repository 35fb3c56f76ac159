package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwCustomer

/** Confirms the welcome message picked for a customer group. */
class EnterpriseGrpWelcomeMessageSeleceConfirmActivity : CustomerServicePage() {
    class Param {
        var msgId = 0L
        var welcomeMsgData: WwCustomer.WelcomMsgDataInfo? = null
        var scene = 0
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, param: Param) = CustomerServicePage.start(activity, CustomerServicePage.intent(activity, EnterpriseGrpWelcomeMessageSeleceConfirmActivity::class.java, param))
    }
}
