/*
 * A singleton repository that serves mass-message list requests. requestData sends admin
 * unsent-list params to fetchAdminUnsendList and anything else to queryNeedConfirmList, while
 * loadMoreData serves only the admin unsent list. Results reach the caller through the callback
 * passed in.
 */
package com.tencent.wework.customerservice.model

import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.BaseRepository
import unnamed.MassMessageListParam
import unnamed.MassMessageListResult

object MassMessageAssistantRepo: BaseRepository<MassMessageListParam, MassMessageListResult>() {

    private val TAG = "MassMessageAssistantRepo"

    //请求待确认的列表
    fun queryNeedConfirmList(callback: (MassMessageListResult) -> Unit) {
        val request = WwCustomer.QueryGroupSendNeedConfirmListReq().also {
            // The next-page field is set to zero bytes on every call, so repeated calls send
            // identical requests.
            it.nextPageStr = "".toByteArray()
        }
        CustomerServiceToolService.service.QueryGroupSendNeedConfirmList(request, NeedConfirmListCallback(callback))
    }
    //请求更多数据
    override fun loadMoreData(param: MassMessageListParam?, offset: Any?, callback: (MassMessageListResult) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        // A null param, or one that is not the admin unsent list, does nothing and never calls
        // callback.
        param?.let {
            if (it.isAdminUnsendList()) {
                // If the param has no list data, an empty GroupMsgListData is sent in its place.
                fetchAdminUnsendList(param.getGroupMsgListData() ?: WwCustomer.GroupMsgListData(), callback)
            }
        }
    }

    //按参数请求未发送的列表或待确认的列表
    override fun requestData(param: MassMessageListParam, callback: (MassMessageListResult) -> Unit, errorCallback: (Int, Any?) -> Unit) {
        if (param.isAdminUnsendList()) {
            fetchAdminUnsendList(param.getGroupMsgListData() ?: WwCustomer.GroupMsgListData(), callback)
        } else {
            queryNeedConfirmList(callback)
        }
    }

    //获取未发送群消息列表
    fun fetchAdminUnsendList(current: WwCustomer.GroupMsgListData, callback: (MassMessageListResult) -> Unit) {
        // The block is launched on the Main dispatcher in GlobalScope, so it is not tied to any
        // screen's lifetime.
        GlobalScope.launch(Dispatchers.Main, block=fetchAdminUnsendListBlock(callback, current))
    }
}
