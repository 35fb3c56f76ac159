package com.tencent.wework.customerservice.deduplication.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** Finds the customers in more than one group. */
class GroupMemberDeduplicationActivity : CustomerServicePage() {
    companion object {
        @JvmStatic
        fun start(context: Context) = CustomerServicePage.start(context, CustomerServicePage.intent(context, GroupMemberDeduplicationActivity::class.java))
    }
}
