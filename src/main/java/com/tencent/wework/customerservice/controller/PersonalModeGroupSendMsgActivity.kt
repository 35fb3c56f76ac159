/*
 * Opens the personal-mode mass-message page. Each starter builds the intent through the create
 * page's obtainIntent, with this class and the param, and hands it to CustomerServicePage.start.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param

/** A mass message to customers as the member's personal mode sends it. */
class PersonalModeGroupSendMsgActivity : CustomerServiceCreatePersonalGroupSendMsgActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, param: CustomerServiceCreateGroupSendMsgActivity_Param?) =
            CustomerServicePage.start(context, CustomerServiceCreateGroupSendMsgActivity.obtainIntent(context, PersonalModeGroupSendMsgActivity::class.java, param))

        /**
         * Uses the same intent as start, and passes the requestCode on so the opening page
         * receives the answer.
         */
        @JvmStatic
        fun startForResult(context: Context, requestCode: Int, param: CustomerServiceCreateGroupSendMsgActivity_Param?) =
            CustomerServicePage.start(context, CustomerServiceCreateGroupSendMsgActivity.obtainIntent(context, PersonalModeGroupSendMsgActivity::class.java, param), requestCode)
    }
}
