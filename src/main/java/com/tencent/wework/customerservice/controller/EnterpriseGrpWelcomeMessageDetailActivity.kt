/*
 * Starts the detail page of a customer group's welcome message. start builds the intent with
 * CustomerServicePage.intent, carrying the caller's Param, and hands it to
 * CustomerServicePage.start.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwCustomer

/** A customer group's welcome message. */
class EnterpriseGrpWelcomeMessageDetailActivity : CustomerServicePage() {
    /**
     * A mutable holder with public Java fields. Each field is null, false or 0 until the caller
     * sets it, and isFromWelmsgSet is an Int rather than a Boolean.
     */
    class Param {
        @JvmField var groupWelcomeMsgData: WwCustomer.WelcomMsgDataInfo? = null
        @JvmField var isCreateWelMsg = false
        @JvmField var isFromWelmsgSet = 0
        @JvmField var grpCount = 0
    }

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) = CustomerServicePage.start(context, CustomerServicePage.intent(context, EnterpriseGrpWelcomeMessageDetailActivity::class.java, param))
    }
}
