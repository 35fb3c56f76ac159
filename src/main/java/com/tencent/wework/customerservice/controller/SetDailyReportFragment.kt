/*
 * Opens the daily report settings page: obtainIntent builds, from the given activity, an intent
 * that shows this fragment inside a CustomerServicePage.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The daily report's settings. */
class SetDailyReportFragment : CustomerServicePage.PageFragment() {
    companion object {
        @JvmStatic
        fun obtainIntent(activity: Activity): Intent = CustomerServicePage.fragmentIntent(activity, SetDailyReportFragment::class.java)
    }
}
