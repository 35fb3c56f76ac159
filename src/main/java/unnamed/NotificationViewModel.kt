/*
 * Supplies the sent-notice list in pages: the repository's first request loads from offset 0 and
 * each load-more from the offset it is given. Both go through load, which asks the service for
 * PAGE_SIZE records and hands the outcome back on the main thread.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.edutrain.notification.model.NotificationSendRecordResponse
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

/** The sent-notice list's pages, from the customer-service tool service, PAGE_SIZE at a time. */
class NotificationViewModel : EasyViewModel<NotificationSendRecordParam, NotificationSendRecordResponse>() {

    override fun initEaysRepository(): BaseRepository<NotificationSendRecordParam, NotificationSendRecordResponse> =
        object : BaseRepository<NotificationSendRecordParam, NotificationSendRecordResponse>() {
            override fun requestData(
                param: NotificationSendRecordParam,
                callback: (NotificationSendRecordResponse) -> Unit,
                errorCallback: (Int, Any?) -> Unit
            ) = load(param, 0, callback, errorCallback)

            override fun loadMoreData(
                param: NotificationSendRecordParam?,
                offset: Any?,
                callback: (NotificationSendRecordResponse) -> Unit,
                errorCallback: (Int, Any?) -> Unit
            ) {
                // A missing param fails with code -1; an offset that is not an Int restarts the
                // load from 0.
                if (param == null) errorCallback(-1, null) else load(param, offset as? Int ?: 0, callback, errorCallback)
            }
        }

    private fun load(
        param: NotificationSendRecordParam,
        offset: Int,
        callback: (NotificationSendRecordResponse) -> Unit,
        errorCallback: (Int, Any?) -> Unit
    ) {
        // Success needs both a zero error code and a non-null response; otherwise the error
        // callback gets the service's code (0 when only the response is missing) and no data.
        CustomerServiceToolService.getService().GetNotificationList(param.req, offset, PAGE_SIZE) { errCode, rsp ->
            ThreadUtil.runOnMainThread { if (errCode == 0 && rsp != null) callback(rsp) else errorCallback(errCode, null) }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
