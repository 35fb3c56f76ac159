/*
 * Shows how far the customer migration has come; transferPage builds that page and is also used by
 * the other migration pages. The page is returned at once with only its title, and one line of
 * counts is added later, when the service's transfer data arrives.
 */
package com.tencent.wework.customerservice.customerMigration.old.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.StringRes9

/** How far the customer migration has come. */
class CustomerMigrationStatActivity : CustomerServicePage() {
    override fun initLayout(inflater: LayoutInflater): View = transferPage(this)

    companion object {
        /** The migration's page: its title, then the customers it moves and those in customer groups (or that it is off). */
        @JvmStatic
        fun transferPage(activity: Activity): View {
            val root = CustomerServicePage.page(activity, WwUtil.getStringRes(StringRes9.toolCustomerMigration))
            // The call is asynchronous: a nonzero code or a null response leaves the page with
            // just its title.
            CustomerServiceToolService.getService().GetCorpCustomerTransferMainData { code, rsp ->
                if (code != 0 || rsp == null) return@GetCorpCustomerTransferMainData
                root.addView(TextView(activity).apply {
                    // With transfer on, the string is formatted with the moved customer count
                    // first, then the room customer count; with it off, a fixed text is shown
                    // instead.
                    text = if (rsp.isTranferEnabled) WwUtil.formatStringRes(StringRes9.transferCustomerCount, rsp.transferCustomerCnt, rsp.transferRoomCustomerCnt)
                    else WwUtil.getStringRes(StringRes9.transferNotEnabled)
                })
            }
            return root
        }

        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, CustomerMigrationStatActivity::class.java)

        // The same intent as obtainIntent, for callers that use this name.
        @JvmStatic
        fun createIntent(context: Context): Intent = obtainIntent(context)
    }
}
