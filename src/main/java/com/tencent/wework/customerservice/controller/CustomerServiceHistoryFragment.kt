/*
 * Opens a page of past sessions as a fragment inside BaseContentActivity. start wraps the two ids
 * into Param, which CustomerServicePage keeps under a key until the hosting screen finishes.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** A customer service's past sessions (service and customer ids). */
class CustomerServiceHistoryFragment : CustomerServicePage.PageFragment() {
    /**
     * Both ids default to 0, and describe lists each as "name: value".
     */
    @Parcelize
    class Param(var serviceId: Long = 0L, var customerId: Long = 0L) : Parcelable

    companion object {
        @JvmStatic
        fun start(context: Context, serviceId: Long, customerId: Long) =
            CustomerServicePage.start(context, CustomerServicePage.fragmentIntent(context, CustomerServiceHistoryFragment::class.java, Param(serviceId, customerId)))
    }
}
