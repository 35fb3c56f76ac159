/*
 * Adapts the personal quick-reply screen to the Kf variant by overriding hooks of
 * PersonQuickReplyActivity. Both manager checks read the same MessageHelper flag, so they always
 * agree. Both list fetches pass ignoreFetchLimit straight through: the manager list goes through
 * RapidReplyCache, and the personal merged list goes through CustomerServiceToolService. Edit and
 * reorder calls use the Kf service methods and forward results unchanged to a non-null callback.
 * Create and detail intents are retargeted to Kf activities.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.MessageHelper
import unnamed.RapidReplyCache
import unnamed.StringRes9
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

class WxKfPersonQuickReplyActivity : PersonQuickReplyActivity() {

    override fun onContextReady(context: Context?) {
    }

    override fun getFragmentClass(): Class<out SuperFragment> = KFQuickReplyGroupFragment::class.java

    override fun isSelfKfManager() = MessageHelper.get().isSelfKf_MiniCustomerServiceManager

    /**
     * Reads the same flag as isSelfKfManager, so the two checks cannot diverge.
     */
    override fun isMiniCustomerServiceManager() = MessageHelper.get().isSelfKf_MiniCustomerServiceManager

    override fun getMemberRightsTips(): String {
        // Ordinary members see the rights tip. Every other role sees the group-owner tip.
        return if(isOrdinaryMember()){
            WwUtil.getStringRes(StringRes9.service_quick_reply_ordinary_member_rights_tips)
        } else{
            WwUtil.getStringRes(StringRes9.service_quick_reply_group_owner_tips)
        }
    }

    override fun opRapidReplyItem(
        req: WwCustomer.OpRapidReplyItemReq?,
        callback: CustomerServiceToolService.OpRapidReplyItemCallback?
    ) {
        // The result is relayed as-is. If callback is null, nothing is notified.
        CustomerServiceToolService.getService().KFOpRapidReplyItem(req){ errCode, errMsg, rsp ->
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

    override fun buildCreateIntent(intent: Intent): Intent {
        // Mutates the given intent so that its extras are kept while its target becomes the Kf
        // create screen.
        intent.setClass(this, KFQuickReplyCreateActivity::class.java)
        return intent
    }

    /**
     * Permission is delegated to the Kf manager entry screen's static check, not computed here.
     */
    override fun hasManageRight() = WxKfManagerQuickReplyEntryActivity.hasManagePermission()

    override fun fetchManagerRapidReplyList(
        ignoreFetchLimit: Boolean,
        callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback?
    ) {
        // ignoreFetchLimit is passed unchanged, so the cache decides whether a repeat fetch is
        // skipped.
        RapidReplyCache.fetchManagerListWithLimit(ignoreFetchLimit, callback)
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun fetchPersonalMergedRapidReplyList(
        ignoreFetchLimit: Boolean,
        callback: ICommonPbParsedDataCallback<WwCustomer.MergedRapidReplyGroupList>?
    ) {
        // Same pass-through pattern as the manager fetch, but served by the service instead of the
        // cache.
        CustomerServiceToolService.getService().KFGetPersonalMergedRapidReplyList(ignoreFetchLimit) { errCode, errMsg, rsp ->
            callback?.onResult(errCode, errMsg, rsp)
        }
    }

    override fun buildDetailIntent(intent: Intent?): Intent? {
        // A null intent stays null. Otherwise the same intent is returned, aimed at the Kf detail
        // screen.
        intent?.setClass(this, WxKfQuickReplyDetailActivity::class.java)
        return intent
    }
}
