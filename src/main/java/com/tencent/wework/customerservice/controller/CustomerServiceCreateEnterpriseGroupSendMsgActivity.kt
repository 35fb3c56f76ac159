package com.tencent.wework.customerservice.controller

import android.content.Context
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param

/** A mass message the company sends to customers, made by an admin: the customers picked as for a member's own. */
class CustomerServiceCreateEnterpriseGroupSendMsgActivity : CustomerServiceCreatePersonalGroupSendMsgActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, param: CustomerServiceCreateGroupSendMsgActivity_Param?) =
            CustomerServicePage.start(context, CustomerServiceCreateGroupSendMsgActivity.obtainIntent(context, CustomerServiceCreateEnterpriseGroupSendMsgActivity::class.java, param))

        @JvmStatic
        fun startForResult(context: Context, requestCode: Int, param: CustomerServiceCreateGroupSendMsgActivity_Param?) =
            CustomerServicePage.start(context, CustomerServiceCreateGroupSendMsgActivity.obtainIntent(context, CustomerServiceCreateEnterpriseGroupSendMsgActivity::class.java, param), requestCode)
    }
}
