/*
 * Shows the record of handed-over customers. It reads the customer relations kept in EngineStore,
 * keeps those with a nonzero shift time, and adds one text row per relation naming the customer
 * and the member who now follows it. The list is read once, when the view is built, so it does not
 * change while the page is showing.
 */
package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.User
import stubs.engine.EngineStore
import unnamed.StringRes9

/** The record of the customers handed on: each customer that was handed over, with the member who follows it now. */
class ResignationInheritanceDistributionRecordFragment : CustomerServicePage.PageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Only relations whose shiftTime is nonzero are kept; a relation with shiftTime 0 is left
        // out of the record.
        val handed = EngineStore.get().select(CustomerServiceToolService.TABLE_CUSTOMER) { c: com.tencent.wework.foundation.model.pb.WwCustomer.CustomerRelationInfo -> c.shiftTime != 0L }
        // When no relation qualifies, the page is an empty vertical layout with no rows.
        for (c in handed) {
            page.addView(TextView(requireContext()).apply {
                // A customer or follower that User.find can't resolve is shown as empty text, not
                // as an id.
                text = WwUtil.formatStringRes(StringRes9.distribution_record_row,
                    User.find(c.customerId)?.displayName ?: "", User.find(c.followVid)?.displayName ?: "")
            })
        }
        return page
    }

    /**
     * launch opens this fragment in a customer-service page without params.
     */
    companion object {
        @JvmStatic
        fun launch(activity: Activity) =
            CustomerServicePage.start(activity, CustomerServicePage.fragmentIntent(activity, ResignationInheritanceDistributionRecordFragment::class.java))
    }
}
