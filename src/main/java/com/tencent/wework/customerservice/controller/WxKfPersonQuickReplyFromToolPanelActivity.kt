/*
 * Shows a quick-reply picker, opened from a chat tool panel, for the Kf variant. Choosing an item
 * runs forwardReply, which does several things in order. It records usage, builds a forward intent
 * for the current conversation, and shows a forward confirmation with that conversation as the
 * only target. On RESULT_OK it sends the attachment if there is one, then the text, then closes
 * the picker. The remaining hooks mirror the personal screen: one shared manager flag, Kf service
 * calls with results relayed to non-null callbacks, and intents retargeted to Kf activities.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.logic.ConversationService
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.AccountManager2
import unnamed.ConversationManager
import unnamed.ContactNavigator
import unnamed.MessageHelper
import unnamed.RapidReplyCache
import unnamed.SendOptions
import unnamed.StringRes9
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

class WxKfPersonQuickReplyFromToolPanelActivity : PersonQuickReplyFromToolPanelActivity() {

    override fun getFragmentClass(): Class<out SuperFragment> = KFQuickReplyGroupFragment::class.java

    override fun resolveTitle(title: String?): String {
        // The incoming title is ignored, and the fixed tool-panel title is always used.
        return WwUtil.getStringRes(StringRes9.wxkf_service_tools_quick_reply)
    }

    override fun isMiniCustomerServiceManager() = MessageHelper.get().isSelfKf_MiniCustomerServiceManager

    override fun isSelfKfManager(): Boolean = MessageHelper.get().isSelfKf_MiniCustomerServiceManager

    override fun buildCreateIntent(intent: Intent): Intent {
        // Create requests from the panel open the personal quick-reply screen rather than a create
        // screen.
        intent.setClass(this, WxKfPersonQuickReplyActivity::class.java)
        return intent
    }

    override fun buildPersonIntent(intent: Intent): Intent {
        // The base class fills the intent first, and only its target class is replaced, so any
        // extras set by the base class are kept.
        val returnIntent = super.buildPersonIntent(intent)
        returnIntent.setClass(this, WxKfPersonQuickReplyActivity::class.java)
        return returnIntent
    }

    override fun recordSetIconClick() {
        // Uses the same id as the usage events in recordReplyUsage.
        SS.report(79506013, "click_set_icon", 1)
    }

    override fun opRapidReplyItem(
        req: WwCustomer.OpRapidReplyItemReq?,
        callback: CustomerServiceToolService.OpRapidReplyItemCallback?
    ) {
        CustomerServiceToolService.getService().KFOpRapidReplyItem(req) { errCode, errMsg, rsp ->
            callback?.onResult(errCode, errMsg, rsp)
        }
    }

    override fun setRapidReplyOrder(
        req: WwCustomer.SetRapidReplyOrderReq?,
        callback: CustomerServiceToolService.SetRapidReplyOrderCallback?
    ) {
        CustomerServiceToolService.getService().KFSetRapidReplyOrder(req) { errCode, errMsg, rsp ->
            callback?.onResult(errCode, errMsg, rsp)
        }
    }

    override fun recordReplyUsage(item: WwCustomer.RapidReplyItem?) {
        // replyType 1 reports use_person_reply and 2 reports use_corp_reply. A null item or any
        // other type reports nothing.
        when(item?.replyType) {
            1 -> SS.report(79506013, "use_person_reply", 1)
            2 -> SS.report(79506013, "use_corp_reply", 1)
        }
    }

    override fun forwardReply(item: WwCustomer.RapidReplyItem?, groupInfo: WwCustomer.RapidReplyGroupInfo?) {
        // 响应将快捷回复发送到聊天界面
        if (item == null) return
        // Usage is recorded before the confirmation, so it is counted even if the user then
        // cancels.
        recordReplyUsage(item)
        // 生成快捷回复的转发 Intent
        val intent = MessageHelper.get().generateWxKfQuickReplyForwardIntent(
            mParams.conversationId,
            item.attachment,
            item.content.toUtf8String()
        )
        // 拉起转发界面
        val forwardTips = intent.getCharSequenceExtra("extra_key_select_tips")
        // The item for mParams.conversationId is both the only forward target and the conversation
        // both sends go to.
        val cj =
            ConversationManager.get().getConversationItem(ConversationID(mParams.conversationId))

        // A single-element list limits the confirmation to the current conversation. The tip text
        // read from the intent is shown when present, and the first callback returns false for
        // every selection.
        MessageHelper.get().checkAndShowMsgForwardMultiConfirm(
            this,
            intent,
            true,
            listOf(ContactNavigator.get().initContactItem(3, cj, false)),
            forwardTips?.toString(),
            false,
            false,
            { conItems, cnMeetingItems ->
                false
            },
            { fd ->
                if (fd?.resultCode == Activity.RESULT_OK) {
                    //发送附件消息, 如果快捷回复有的话
                    item.attachment?.apply {
                        // Builds a message from the attachment's contentType and content, then
                        // sends it before the text.
                        val msgItem = MessageHelper.get().buildTemp(contentType, content)
                        MessageHelper.get().sendMessage(
                            this@WxKfPersonQuickReplyFromToolPanelActivity,
                            cj.getConversation(),
                            msgItem.message,
                            SendOptions().apply {
                                if (AccountManager2.isSaasMode()) {
                                    if (ConversationService.getService().GenAppInfo(AccountManager2.getSaasVid())?.isNotEmpty() == true) {
                                    }
                                }
                            },
                            null
                        )
                        // This event fires only when the item has an attachment, right after that
                        // send is issued.
                        SS.report(79505857, "kf_quick_reply_use_attachment", 1)
                    }
                    //发送文本消息
                    MessageHelper.get().sendMessage(
                        this@WxKfPersonQuickReplyFromToolPanelActivity,
                        cj.getConversation(),
                        MessageHelper.get().buildMessage(0, fd.forwardText()),
                        null,
                        null
                    )
                    // The picker closes only after an OK result. On any other result code nothing
                    // is sent and the screen stays open.
                    finish()
                }
            }
        )
    }

    override fun fetchPersonalMergedRapidReplyList(
        ignoreFetchLimit: Boolean,
        callback: ICommonPbParsedDataCallback<WwCustomer.MergedRapidReplyGroupList>?
    ) {
        // The personal merged list is fetched with the limit flag passed through, and the result
        // is relayed unchanged.
        CustomerServiceToolService.getService()
            .KFGetPersonalMergedRapidReplyList(ignoreFetchLimit) { errCode, errMsg, rsp ->
                callback?.onResult(errCode, errMsg, rsp)
            }
    }

    override fun fetchManagerRapidReplyList(
        ignoreFetchLimit: Boolean,
        callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?
    ) {
        // The manager list goes through RapidReplyCache with the same pass-through flag as the
        // personal screen.
        RapidReplyCache.fetchManagerListWithLimit(ignoreFetchLimit, callback)
    }

    override fun onContextReady(context: Context?) {
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun buildDetailIntent(intent: Intent?): Intent? {
        // Detail views open the shared Kf detail screen. A null intent returns null.
        intent?.setClass(this, WxKfQuickReplyDetailActivity::class.java)
        return intent
    }

}
