package com.tencent.wework.customerservice.workresignation.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The guide to the customer menu. */
class CustomerMenuGuideActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun obtainIntent(activity: Activity): Intent = CustomerServicePage.intent(activity, CustomerMenuGuideActivity::class.java)

        @JvmStatic
        fun createIntent(activity: Activity): Intent = obtainIntent(activity)
    }
}
