/*
 * Starts the page that hands a leaver's customer groups to a colleague. The fragment takes no
 * arguments; its intent comes from CustomerServicePage.fragmentIntent and is passed to
 * CustomerServicePage.start.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Hands a leaver's customer groups to a colleague. */
class GroupAppAssignRetiredGroupFragment : CustomerServicePage.PageFragment() {
    companion object {
        @JvmStatic
        fun start(activity: Activity) = CustomerServicePage.start(activity, CustomerServicePage.fragmentIntent(activity, GroupAppAssignRetiredGroupFragment::class.java))
    }
}
