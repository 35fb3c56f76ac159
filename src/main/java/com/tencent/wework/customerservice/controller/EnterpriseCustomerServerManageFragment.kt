package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The corp's customer servers; what it reports from is set before it opens. */
class EnterpriseCustomerServerManageFragment : CustomerServicePage.PageFragment() {
    companion object {
        @JvmStatic var reportType = 0
        @JvmStatic var reportKey: String? = null
        @JvmStatic var reportValue = 0

        /** What the page reports its visit under. */
        @JvmStatic
        fun setReportItem(type: Int, key: String?, value: Int) {
            reportType = type
            reportKey = key
            reportValue = value
        }
    }
}
