package com.tencent.wework.customerservice.controller

import android.content.Context
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.customerservice.model.CustomerManageDefine
import com.tencent.wework.customerservice.model.GroupManagementGroupSendDetail_Param

/** A mass message to customers, as the customer lists open it: the send state of each customer. */
open class CustomerServiceGroupSendCorpDetailActivity : BaseContentActivity() {
    /** The message the page shows. */
    class Param : GroupManagementGroupSendDetail_Param() {
        /** The message as a list row keys it (its id). */
        fun setKey(key: CustomerManageDefine.GroupSendListCommonItem.Key) {
            msgId = key.mId
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) {
            context.startActivity(GroupManagementPersonalGroupSendDetailActivity.sendDetailIntent(
                context, CustomerServiceGroupSendCorpDetailActivity::class.java, param))
        }
    }
}
