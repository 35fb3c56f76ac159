package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import unnamed.CorpManager
import unnamed.MessageHelper
import unnamed.StringRes9
import com.tencent.wework.common.utils.WwUtil

/** The desk's quick-reply entry: the corp's and the member's own desk replies. */
class WxKfManagerQuickReplyEntryActivity : ManagerQuickReplyEntryActivity() {

    override fun getTopBarTitle(): String = WwUtil.getStringRes(StringRes9.wxkf_quick_reply_page_title)

    override fun wrapCorpIntent(intent: Intent): Intent = intent.setClass(this, WxKfCorpQuickReplyActivity::class.java)

    override fun wrapPersonIntent(intent: Intent): Intent = intent.setClass(this, WxKfPersonQuickReplyActivity::class.java)

    companion object {
        /** Corp admins and the desk's managers manage the desk's replies. */
        @JvmStatic
        fun hasManagePermission() =
            CorpManager.get().isCurrentEnterpriseAdmin || MessageHelper.get().isSelfKf_MiniCustomerServiceManager

        @JvmStatic
        fun obtainIntent(context: Context): Intent = Intent(context, WxKfManagerQuickReplyEntryActivity::class.java)
    }
}
