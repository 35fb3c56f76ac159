package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The customer groups' statistics. */
class GroupManagementStatisticActivity : CustomerServicePage() {
    @Parcelize
    class Param(var fromGuide: Boolean = false) : Parcelable

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, fromGuide: Boolean = false) = CustomerServicePage.start(context, CustomerServicePage.intent(context, GroupManagementStatisticActivity::class.java, Param(fromGuide)))
    }
}
