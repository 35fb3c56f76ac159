/*
 * Builds a one-day member list. It picks the day's start in seconds, titles the page with the day,
 * and asks for the users behind the engine's newest-customer followers. For each user returned, it
 * requests that day's behaviour data and adds a line with the number of customers added. Lines
 * appear only as replies succeed, so their order follows the callbacks rather than the user list.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import kotlinx.parcelize.Parcelize
import unnamed.UserService

/** The members' customer behaviour of a day. */
class CustomerServiceBehaviorDataMemberAnalysisActivity : CustomerServicePage() {
    class Param {
        @JvmField var dateStr: String? = null
        @JvmField var startTime = 0L
    }

    /** The day (yesterday unless startTime, in seconds, names one), then each member with customers and how many the member added that day. */
    override fun initLayout(inflater: LayoutInflater): View {
        // A missing or foreign param falls back to defaults: no date text and startTime 0.
        val p = param as? Param ?: Param()
        val yesterday = CustomerServiceBehaviorDataAnalysisActivity.AnalysisDate.yesterday()
        // A startTime of 0 or below uses yesterday's start; a positive value is narrowed to Int
        // seconds.
        val begin = if (p.startTime > 0) p.startTime.toInt() else yesterday.seconds
        val root = page(this, WwUtil.getStringRes(R.string.analysis_title), p.dateStr ?: yesterday.toString())
        val engine = EnterpriseCustomerManageEngine.getInstance()
        // Each newest-customer record contributes its follower's vid to the user lookup.
        val vids = engine.corpNewestCustomerInfoList.map { it.followVid }.toLongArray()
        // Each user's request spans begin through begin + 86399, one day less a second, so begin 0
        // covers 0 to 86399; a missing day count shows as 0.
        UserService.get().getUserByIdWithScene(vids, 24, 0L) { _, users ->
            users?.forEach { user ->
                engine.getBehaviorData(0L, longArrayOf(user.remoteId), null, false, begin, begin + 86_399) { code, day, _ ->
                    if (code == 0) root.addView(TextView(this).apply { text = "${user.displayName}: ${day?.customerIncr ?: 0}" })
                }
            }
        }
        return root
    }

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) =
            CustomerServicePage.start(context, CustomerServicePage.intent(context, CustomerServiceBehaviorDataMemberAnalysisActivity::class.java, param))
    }
}
