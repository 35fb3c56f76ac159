/*
 * Opens the retail welcome page as a CustomerServicePage screen with its Param. onDestroy removes
 * the param from the shared map once the screen is finishing.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The retail corps' welcome to the customer contact. */
class CustomerServiceRetailWelcomeActivity : CustomerServicePage() {
    /**
     * fromGuide defaults to false, and describe lists it even then.
     */
    @Parcelize
    class Param(var fromGuide: Boolean = false) : Parcelable

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) =
            CustomerServicePage.start(context, CustomerServicePage.intent(context, CustomerServiceRetailWelcomeActivity::class.java, param))
    }
}
