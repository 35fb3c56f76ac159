package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The members' customer behaviour of a day. */
class CustomerServiceBehaviorDataMemberAnalysisActivity : CustomerServicePage() {
    class Param {
        @JvmField var dateStr: String? = null
        @JvmField var startTime = 0L
    }

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) =
            CustomerServicePage.start(context, CustomerServicePage.intent(context, CustomerServiceBehaviorDataMemberAnalysisActivity::class.java, param))
    }
}
