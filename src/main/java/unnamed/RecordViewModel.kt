package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.weworklocal.foundation.logic.WxTimelineService

/** Backs the members' moments records list with the timeline service's record pages. */
class RecordViewModel : EasyViewModel<LoadParam2, RecordPage>() {
    override fun initEaysRepository(): BaseRepository<LoadParam2, RecordPage> = RecordRepository()

    /** Both the first page and the next ones are asked with the request's filter and cursor (nextSeq). */
    class RecordRepository : BaseRepository<LoadParam2, RecordPage>() {
        override fun requestData(param: LoadParam2, callback: (RecordPage) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            load(param, callback, errorCallback)
        }

        override fun loadMoreData(param: LoadParam2?, offset: Any?, callback: (RecordPage) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            if (param == null) {
                errorCallback(-1, null)
                return
            }
            load(param, callback, errorCallback)
        }

        private fun load(param: LoadParam2, callback: (RecordPage) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            WxTimelineService.getWxTimelineService().GetMemberSnsTaskRecord(param.req) { errCode, records, nextSeq, hasMore ->
                if (errCode != 0) {
                    errorCallback(errCode, null)
                } else {
                    callback(RecordPage(records, nextSeq, hasMore))
                }
            }
        }
    }
}
