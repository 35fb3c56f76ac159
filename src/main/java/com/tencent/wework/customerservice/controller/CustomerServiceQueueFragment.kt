/*
 * Opens the page of waiting customers as a fragment in BaseContentActivity. The service id is
 * wrapped in Param and kept in CustomerServicePage's map until the host finishes.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The customers waiting for a customer service. */
class CustomerServiceQueueFragment : CustomerServicePage.PageFragment() {
    @Parcelize
    class Param(var serviceId: Long = 0L) : Parcelable

    companion object {
        /**
         * Each call stores a new Param under a fresh key, so two opened pages never share one.
         */
        @JvmStatic
        fun start(context: Context, serviceId: Long) =
            CustomerServicePage.start(context, CustomerServicePage.fragmentIntent(context, CustomerServiceQueueFragment::class.java, Param(serviceId)))
    }
}
