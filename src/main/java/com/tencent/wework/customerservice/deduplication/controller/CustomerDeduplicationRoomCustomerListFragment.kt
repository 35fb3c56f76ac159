/*
 * Declares the page fragment for customers found in more than one group and the Param it opens
 * with; obtainIntent wraps both in a CustomerServicePage fragment intent.
 */
package com.tencent.wework.customerservice.deduplication.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The customers in more than one of the member's groups. */
class CustomerDeduplicationRoomCustomerListFragment : CustomerServicePage.PageFragment() {
    /**
     * Parcelable so it can travel in the intent; every field has a default, title null and scene
     * and count 0.
     */
    @Parcelize
    class Param(var title: String? = null, var scene: Int = 0, var count: Int = 0) : Parcelable

    companion object {
        /**
         * Opens the fragment inside a CustomerServicePage with param as its argument.
         */
        @JvmStatic
        fun obtainIntent(activity: Activity, param: Param, extra: Any?): Intent =
            CustomerServicePage.fragmentIntent(activity, CustomerDeduplicationRoomCustomerListFragment::class.java, param)
    }
}
