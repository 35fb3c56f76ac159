/*
 * Opens the hand-over customer list. The caller fills a Param and obtainIntent passes it, with
 * this class, to CustomerServicePage.intent. mInitTotalCount stays 0 unless the caller sets it.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The customers the member may hand over (their count before the list loads). */
class EnterpriseDistributableCustomerListActivity : CustomerServicePage() {
    class Param {
        @JvmField var mInitTotalCount = 0
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: Param): Intent = CustomerServicePage.intent(context, EnterpriseDistributableCustomerListActivity::class.java, param)
    }
}
