package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.statistics.SS
import unnamed.ConversationManager
import unnamed.MessageHelper

/** The member's quick replies opened from a chat's tool panel: a picked reply is sent into that chat. */
open class PersonQuickReplyFromToolPanelActivity : PersonQuickReplyActivity() {

    /** The member's own reply page, with this screen's params. */
    open fun buildPersonIntent(intent: Intent): Intent {
        intent.setClass(this, PersonQuickReplyActivity::class.java)
        intent.putExtra("extra_key_intent_data_params", mParams)
        return intent
    }

    open fun recordSetIconClick() {
        SS.report(79503294, "click_set_icon", 1)
    }

    open fun recordReplyUsage(item: WwCustomer.RapidReplyItem?) {
        SS.report(79503294, "use_quick_reply", 1)
    }

    override fun onReplyItemSelected(item: WwCustomer.RapidReplyItem, groupInfo: WwCustomer.RapidReplyGroupInfo?) {
        forwardReply(item, groupInfo)
    }

    /** Sends the reply into the chat: its attachment first, when it has one, then its text. */
    open fun forwardReply(item: WwCustomer.RapidReplyItem?, groupInfo: WwCustomer.RapidReplyGroupInfo?) {
        if (item == null) return
        recordReplyUsage(item)
        val conversation = ConversationManager.get().getConversationItem(ConversationID(mParams.conversationId)).getConversation()
        item.attachment?.let {
            MessageHelper.get().sendMessage(this, conversation, MessageHelper.get().buildTemp(it.contentType, it.content).message, null, null)
        }
        MessageHelper.get().sendMessage(this, conversation, MessageHelper.get().buildMessage(0, MessageHelper.get().buildTextualMessage(item.content.toUtf8String())), null, null)
        setResult(Activity.RESULT_OK)
        finish()
    }
}
