/*
 * Opens the personal group-send screen as a mass message to customer groups. The class only
 * overrides the conversation type, and both starters build the intent through
 * CustomerServiceCreateGroupSendMsgActivity.obtainIntent with this class before handing it to
 * CustomerServicePage.start.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param

/** A mass message from the member to their customer groups (a group send). */
class GroupManagementPersonalGroupSendMsgActivity : CustomerServiceCreatePersonalGroupSendMsgActivity() {
    /**
     * Type 1 is the customer-group kind, the same value the mass message lists filter on for
     * groups.
     */
    override fun getConversationType(): Int = 1

    companion object {
        @JvmStatic
        fun start(context: Context, param: CustomerServiceCreateGroupSendMsgActivity_Param?) =
            CustomerServicePage.start(context, CustomerServiceCreateGroupSendMsgActivity.obtainIntent(context, GroupManagementPersonalGroupSendMsgActivity::class.java, param))

        /**
         * Same intent as start, but the request code is passed on as well.
         */
        @JvmStatic
        fun startForResult(context: Context, requestCode: Int, param: CustomerServiceCreateGroupSendMsgActivity_Param?) =
            CustomerServicePage.start(context, CustomerServiceCreateGroupSendMsgActivity.obtainIntent(context, GroupManagementPersonalGroupSendMsgActivity::class.java, param), requestCode)
    }
}
