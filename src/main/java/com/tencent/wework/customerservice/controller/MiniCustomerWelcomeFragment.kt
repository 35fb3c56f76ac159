/*
 * A welcome fragment for the mini customer service. start wraps it in a CustomerServicePage
 * fragment intent and starts that from the given activity.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The welcome to the mini customer service. */
class MiniCustomerWelcomeFragment : CustomerServicePage.PageFragment() {
    companion object {
        @JvmStatic
        fun start(activity: Activity) = CustomerServicePage.start(activity, CustomerServicePage.fragmentIntent(activity, MiniCustomerWelcomeFragment::class.java))
    }
}
