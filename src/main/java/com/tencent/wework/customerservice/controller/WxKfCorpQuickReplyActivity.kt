/*
 * Adapts the corporate quick-reply management screen to the customer-service (Kf) variant by
 * overriding hooks of CorpQuickReplyActivity. The manager list is loaded through RapidReplyCache.
 * Item edits, reordering and the full list request go to the Kf-prefixed calls of
 * CustomerServiceToolService, and each result is handed unchanged to the caller's callback, or
 * dropped when that callback is null. The navigation hooks point incoming intents at the Kf detail
 * and create activities.
 */
package com.tencent.wework.customerservice.controller

import android.content.Intent
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.CorpManager
import unnamed.RapidReplyCache
import unnamed.StringRes9
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

/**
 * 描述: 微信客服的管理内容
 */
class WxKfCorpQuickReplyActivity : CorpQuickReplyActivity() {

    override fun getFragmentClass(): Class<out SuperFragment> = KFQuickReplyGroupFragment::class.java

    /**
     * Manage right is granted to the current enterprise admin, or to anyone opened with the
     * from_managment_main extra set to true. A missing extra counts as false.
     */
    override fun hasManageRight() = CorpManager.get().isCurrentEnterpriseAdmin || intent.getBooleanExtra("from_managment_main", false)

    override fun getAdminEmptyTips(): String {
        // The empty-tips resource is formatted with an empty string as its argument.
        return WwUtil.formatStringRes(StringRes9.wxkf_quick_reply_list_empty_tips_admin, "")
    }

    override fun getMemberRightsTips(): String {
        return WwUtil.getStringRes(StringRes9.service_quick_reply_ordinary_member_rights_tips)
    }

    override fun fetchManagerRapidReplyList(callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?) {
        // Unlike the personal screens, this manager fetch takes no ignoreFetchLimit flag.
        RapidReplyCache.fetchManagerList(callback)
    }

    override fun opRapidReplyItem(
        req: WwCustomer.OpRapidReplyItemReq?,
        callback: CustomerServiceToolService.OpRapidReplyItemCallback?
    ) {
        // Error code, message and response are forwarded untouched. A null callback means the
        // result is discarded.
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

    override fun requestRapidReplyList(callback: ICommonPbParsedDataCallback<WwCustomer.MergedRapidReplyGroupList>?) {
        // The full manager list comes straight from the service here, not from RapidReplyCache as
        // in fetchManagerRapidReplyList.
        CustomerServiceToolService.getService().KFGetManagerRapidReplyList { errCode, errMsg, rsp ->
            callback?.onResult(errCode, errMsg, rsp)
        }
    }

    override fun onTPFEvent(event: TpfEvent?) {
        // Events are routed through the dispatcher with this activity as the receiver.
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun resolveTitle(title: String?): String {
        // A null or blank title yields "". A non-blank title is replaced by the fixed page title
        // only when replyPage is 1. For example, "Team" on page 1 gives the fixed title, "Team" on
        // page 2 stays "Team", and "  " gives "".
        return title.takeIf { !it.isNullOrBlank() }?.run {
            if (replyPage == 1) WwUtil.getStringRes(StringRes9.wxkf_quick_reply_page_title) else this
        } ?: ""
    }

    override fun buildDetailIntent(intent: Intent?): Intent? {
        // setClass changes the passed intent in place, so the same object is returned. A null
        // intent returns null.
        intent?.setClass(this, WxKfQuickReplyDetailActivity::class.java)
        return intent
    }

    override fun createReplyParams(): QuickReplyCreateActivity.QuickReplyParams {
        // Keeps every base parameter and only sets isWxkf to true.
        return super.createReplyParams().apply {
            isWxkf = true
        }
    }

    /**
     * setClass returns the intent it was called on, so the caller gets back its own intent, now
     * aimed at KFQuickReplyCreateActivity.
     */
    override fun prepareIntent(intent: Intent): Intent = intent.setClass(this, KFQuickReplyCreateActivity::class.java)
}
