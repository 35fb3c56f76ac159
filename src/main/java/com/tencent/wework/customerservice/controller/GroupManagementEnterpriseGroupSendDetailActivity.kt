/*
 * Starts the company send-detail page through
 * GroupManagementPersonalGroupSendDetailActivity.sendDetailIntent. That helper builds the
 * send-detail list intent from param and then points it at this class, so both pages share one
 * intent layout.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.customerservice.model.GroupManagementGroupSendDetail_Param

/** A mass message the company sent: the send state of each target. */
class GroupManagementEnterpriseGroupSendDetailActivity : BaseContentActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, param: GroupManagementGroupSendDetail_Param) {
            context.startActivity(
                GroupManagementPersonalGroupSendDetailActivity.sendDetailIntent(context, GroupManagementEnterpriseGroupSendDetailActivity::class.java, param)
            )
        }
    }
}
