/*
 * Opens the staff analysis page: start builds an intent for this class that carries the given
 * Param through CustomerServicePage.intent, then starts it.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.foundation.model.pb.WwCustomer

/** The customer service staff's analysis (the members given). */
class StaffAnalysisActivity : CustomerServicePage() {
    class Param {
        @JvmField var memInfo: WwCustomer.KFMemInfo? = null
    }

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) = CustomerServicePage.start(context, CustomerServicePage.intent(context, StaffAnalysisActivity::class.java, param))
    }
}
