package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.weworklocal.foundation.logic.ConversationService
import kotlinx.parcelize.Parcelize
import unnamed.StringRes9

/** The automatic replies of a customer chat. */
class EnterpriseAutoReplyWWBActivity : CustomerServicePage() {
    @Parcelize
    class Param(var conversationId: Long = 0L) : Parcelable

    /** The group's name and its auto-reply switch (the group's switch: 2 on, 1 off); a change is the page's OK result. */
    override fun initLayout(inflater: LayoutInflater): View {
        val item = ConversationEngine.getInstance().getConversationItem((param as? Param)?.conversationId ?: 0L)
        val root = page(this, WwUtil.getStringRes(StringRes9.auto_reply), item?.getName() ?: "")
        root.addView(CheckBox(this).apply {
            text = WwUtil.getStringRes(StringRes9.auto_reply)
            isChecked = item?.getConversation()?.getAutoReplySwitchOpen() == 2
            setOnCheckedChangeListener { _, on ->
                ConversationService.getService().SetConversationRoomAutoReplySwitch(item?.getConversation(), if (on) 2 else 1) { code, _ ->
                    if (code == 0) setResult(Activity.RESULT_OK)
                }
            }
        })
        return root
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, conversationId: Long) =
            CustomerServicePage.start(activity, CustomerServicePage.intent(activity, EnterpriseAutoReplyWWBActivity::class.java, Param(conversationId)), requestCode)
    }
}
