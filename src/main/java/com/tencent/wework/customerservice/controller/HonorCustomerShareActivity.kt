/*
 * A page for sharing honour customers. start puts a Param carrying the scene on the intent; the
 * scene defaults to 0.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Shares the honour customers (of the scene given). */
class HonorCustomerShareActivity : CustomerServicePage() {
    @Parcelize
    class Param(var scene: Int = 0) : Parcelable

    companion object {
        /**
         * The param reaches the page only through CustomerServicePage.intent.
         */
        @JvmStatic
        fun start(context: Context, param: Param) = CustomerServicePage.start(context, CustomerServicePage.intent(context, HonorCustomerShareActivity::class.java, param))
    }
}
