package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.User
import unnamed.StringRes9

/** The settings of which lately added customers the customer contact page shows (admins only). */
class CustomerServiceRecentAddConfigActivity : CustomerServicePage() {
    /** The members whose newest customers the page shows (all members when none were picked). */
    override fun initLayout(inflater: LayoutInflater): View {
        val vids = CustomerServiceToolService.getService().GetStatisticsRangeInfo().vids
        return page(this, WwUtil.getStringRes(StringRes9.filterTitleAdmin),
            if (vids == null || vids.isEmpty()) WwUtil.getStringRes(com.tencent.wework.R.string.analysis_member_all)
            else vids.joinToString("、") { User.find(it)?.getDisplayName() ?: "" })
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity?) {
            activity?.startActivity(CustomerServicePage.intent(activity, CustomerServiceRecentAddConfigActivity::class.java))
        }
    }
}
