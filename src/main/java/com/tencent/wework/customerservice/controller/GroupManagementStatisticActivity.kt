/*
 * Shows the customer groups' statistics. initLayout builds the titled page and asks CrmRoomService
 * for the total counts. Its callback appends one line with the group count and one with the member
 * count. A nonzero error code adds nothing, leaving only the title. The static start wraps a Param
 * that carries whether the page was opened from the guide.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import android.widget.TextView
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import unnamed.StringRes
import unnamed.StringRes9

/** The customer groups' statistics. */
class GroupManagementStatisticActivity : CustomerServicePage() {
    /** How many customer groups the corp has, and how many members they hold. */
    override fun initLayout(inflater: LayoutInflater): View {
        val root = page(this, WwUtil.getStringRes(StringRes9.group_statistic))
        // The rows are added in the callback, so they appear whenever the service answers; root is
        // returned either way.
        CrmRoomService.getService().GetCRMRoomTotalCount { errorCode, count, members, _ ->
            if (errorCode != 0) return@GetCRMRoomTotalCount
            // count fills the format of the first line and members the second; the fourth callback
            // value is not used.
            root.addView(TextView(this).apply { text = WwUtil.formatStringRes(StringRes.too_much_customer_room_8516, count) })
            root.addView(TextView(this).apply { text = WwUtil.formatStringRes(StringRes9.corp_total_member_count_format, members) })
        }
        return root
    }

    /**
     * fromGuide defaults to false, so start without the flag sends false.
     */
    @Parcelize
    class Param(var fromGuide: Boolean = false) : Parcelable

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, fromGuide: Boolean = false) = CustomerServicePage.start(context, CustomerServicePage.intent(context, GroupManagementStatisticActivity::class.java, Param(fromGuide)))
    }
}
