package com.tencent.wework.customerservice.controller

import android.content.Context
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.customerservice.model.GroupManagementGroupSendDetail_Param
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.msg.api.ICustomerMassSendMessageNotifyMessageItem

/** A company mass message to customer groups, as its notice opens it: the send state of each group. */
class GroupManagementEnterpriseMassMessageDetailActivity : BaseContentActivity() {
    /** Which message: its server id ([msgRemoteId]) and the key its list refreshes under. */
    class Param : GroupManagementGroupSendDetail_Param() {
        @JvmField
        var msgRemoteId = 0L

        @JvmField
        var refreshKey: String? = null

        companion object {
            @JvmStatic
            fun fromItem(item: ICustomerMassSendMessageNotifyMessageItem): Param = Param().apply { msgRemoteId = item.massMessageId }

            @JvmStatic
            fun fromNotifyMsg(msg: WwCustomer.GroupSendNotifyMsg): Param = Param().apply {
                sendType = msg.sendtype
                conversationType = msg.conversationType
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) {
            param.msgId = param.msgRemoteId
            context.startActivity(GroupManagementPersonalGroupSendDetailActivity.sendDetailIntent(
                context, GroupManagementEnterpriseMassMessageDetailActivity::class.java, param))
        }
    }
}
