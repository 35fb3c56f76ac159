package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.customerservice.model.GroupManagementGroupSendDetail_Param

/** A mass message a member sent: the send state of each customer it went to. */
class GroupManagementPersonalGroupSendDetailActivity : BaseContentActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, param: GroupManagementGroupSendDetail_Param) {
            context.startActivity(sendDetailIntent(context, GroupManagementPersonalGroupSendDetailActivity::class.java, param))
        }

        /** Opens [host] over the send-detail list of the message. */
        @JvmStatic
        fun sendDetailIntent(context: Context, host: Class<*>, param: GroupManagementGroupSendDetail_Param): Intent {
            val intent = CustomerServiceGroupSendCorpDetailListActivity.createIntent(context, param.toSendDetailParam())
            intent.setClass(context, host)
            return intent
        }
    }
}
