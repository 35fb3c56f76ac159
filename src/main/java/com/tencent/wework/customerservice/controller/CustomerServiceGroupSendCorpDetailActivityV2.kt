package com.tencent.wework.customerservice.controller

import android.content.Context
import com.tencent.wework.common.list.BaseContentActivity

/** A combined mass message, as its notice opens it: the send state of each target. */
class CustomerServiceGroupSendCorpDetailActivityV2 : BaseContentActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, param: CustomerServiceGroupSendCorpDetailActivityV2_Param) {
            param.msgId = param.msgRemoteId
            context.startActivity(GroupManagementPersonalGroupSendDetailActivity.sendDetailIntent(
                context, CustomerServiceGroupSendCorpDetailActivityV2::class.java, param))
        }
    }
}
