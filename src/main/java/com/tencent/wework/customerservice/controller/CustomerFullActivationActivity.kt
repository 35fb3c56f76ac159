package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import unnamed.AbilityManager

/** The full activation of the customer contact (type: where it was asked from). */
class CustomerFullActivationActivity : CustomerServicePage() {
    @Parcelize
    class Param(var type: Int = 0) : Parcelable

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) = CustomerServicePage.start(context, CustomerServicePage.intent(context, CustomerFullActivationActivity::class.java, param))

        /** The account's customer contact is not yet fully activated. */
        @JvmStatic
        fun shouldShow(): Boolean = AbilityManager.getInstance().shouldShowFullActivation()
    }
}
