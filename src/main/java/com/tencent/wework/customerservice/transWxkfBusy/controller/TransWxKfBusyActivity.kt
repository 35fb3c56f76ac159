/*
 * Opens this page through the shared customer-service page base. start builds the base's intent
 * for this class with the param, then passes it to the base's start with the request code.
 */
package com.tencent.wework.customerservice.transWxkfBusy.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import com.tencent.wework.customerservice.api.TransWxkfBusyActivity_Param

/** Hands a busy WeChat customer service's customers on. */
class TransWxKfBusyActivity : CustomerServicePage() {
    companion object {
        /**
         * Lets Java callers call start on the class itself.
         */
        @JvmStatic
        fun start(context: Context, requestCode: Int, param: TransWxkfBusyActivity_Param?) =
            CustomerServicePage.start(context, CustomerServicePage.intent(context, TransWxKfBusyActivity::class.java, param), requestCode)
    }
}
