package com.tencent.wework.customerservice.model

import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.callback.IFetchMessageListByTypeCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import unnamed.MassMessageListResult

/** Hands the engine's page of messages waiting for confirmation on as the assistant's page. */
class NeedConfirmListCallback(private val callback: (MassMessageListResult) -> Unit) :
    CustomerServiceToolService.QueryGroupSendNeedConfirmListCallback {
    override fun onResult(errorCode: Int, list: List<WwCustomer.GroupMsgListData>?, nextPageStr: ByteArray?) {
        callback(MassMessageListResult(errorCode, list ?: emptyList(), nextPageStr != null && nextPageStr.isNotEmpty()))
    }
}

/** The admin's mass messages not sent yet, the page after [current] (20 a page), handed to [callback]. */
fun fetchAdminUnsendListBlock(
    callback: (MassMessageListResult) -> Unit,
    current: WwCustomer.GroupMsgListData
): suspend CoroutineScope.() -> Unit = {
    val page = suspendCoroutine { cont ->
        CustomerServiceToolService.getService().FetchGroupMessageListByType(
            0, WwCustomer.MsgListFilterCondition(), current, 20,
            IFetchMessageListByTypeCallback { code, list, isEnd -> cont.resume(MassMessageListResult(code, list ?: emptyList(), !isEnd)) }
        )
    }
    callback(page)
}
