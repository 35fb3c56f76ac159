/*
 * Gives this settings fragment a static launcher. The current rank-notice state is wrapped in a
 * parcelable Param and passed with the fragment class to CustomerServicePage.fragmentIntent, and
 * CustomerServicePage.start opens the resulting intent.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The settings of the customer behaviour analysis (the rank notice on or off). */
class CustomerServiceBehaviorAnalysisSettingFragment : CustomerServicePage.PageFragment() {
    @Parcelize
    class Param(var rankNotify: Boolean = false) : Parcelable

    companion object {
        @JvmStatic
        fun start(activity: Activity, rankNotify: Boolean) =
            CustomerServicePage.start(activity, CustomerServicePage.fragmentIntent(activity, CustomerServiceBehaviorAnalysisSettingFragment::class.java, Param(rankNotify)))
    }
}
