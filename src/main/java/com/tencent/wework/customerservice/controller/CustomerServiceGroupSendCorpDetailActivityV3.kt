/*
 * Starts a mass-message detail page that reuses the corp detail page's Param.
 * GroupManagementPersonalGroupSendDetailActivity.sendDetailIntent builds the intent, with this
 * class as its target.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import com.tencent.wework.common.list.BaseContentActivity

/** A mass message to customers: the send state of each customer. */
class CustomerServiceGroupSendCorpDetailActivityV3 : BaseContentActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, param: CustomerServiceGroupSendCorpDetailActivity.Param) {
            // Nothing here sets msgId, so the caller must set it first, for example through
            // Param.setKey.
            context.startActivity(
                GroupManagementPersonalGroupSendDetailActivity.sendDetailIntent(context, CustomerServiceGroupSendCorpDetailActivityV3::class.java, param)
            )
        }
    }
}
