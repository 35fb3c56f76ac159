/*
 * Adapts the shared quick-reply group screen to business groups, which is why useBusinessGroup
 * returns true. Group requests go to CustomerServiceToolService.KFOpRapidReplyGroup, whose return
 * code, error message and response are forwarded to the caller's callback. Order changes and both
 * local and remote list loads are delegated to RapidReplyCache.loader, and TPF events go to
 * TpfEventDispatcher.
 */
package com.tencent.wework.customerservice.controller

import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import kotlin.jvm.functions.Function3
import unnamed.RapidReplyCache
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

class KFQuickReplyGroupFragment : QuickReplyGroupFragment() {
    override fun useBusinessGroup(): Boolean {
        return true
    }

    override fun sendGroupRequest(req: WwCustomer.OpRapidReplyGroupReq, callback: (Int, String?, WwCustomer.OpRapidReplyGroupRsp?) -> Any) {
        // The lambda adapts the service callback to the Kotlin function type; whatever the
        // callback returns is discarded.
        CustomerServiceToolService.getService().KFOpRapidReplyGroup(req) { retCode, errMsg, rsp ->
            callback.invoke(retCode, errMsg, rsp)
        }
    }

    override fun sendOrderRequest(req: WwCustomer.SetRapidReplyOrderReq, defaultGroupInfo: WwCustomer.RapidReplyGroupInfo?, showFailToast: Boolean) {
        RapidReplyCache.loader.setReplyOrder(req, defaultGroupInfo, showFailToast)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun fetchLocalGroups(callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback) {
        RapidReplyCache.loader.fetchLocalReplyList(callback)
    }

    override fun fetchGroups(ignoreFetchLimit: Boolean, callback: CustomerServiceToolService.FetchManagerRapidReplyListCallback) {
        RapidReplyCache.loader.fetchReplyList(ignoreFetchLimit, callback)
    }

}
