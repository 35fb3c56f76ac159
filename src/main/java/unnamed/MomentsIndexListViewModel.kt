package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoL
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoLList
import com.tencent.wework.moments.controller.MomentsIndexListFragment.MomentsDatasReq
import com.tencent.wework.moments.controller.MomentsIndexListFragment.MomentsDatasResp
import com.tencent.weworklocal.foundation.logic.WxTimelineService

/** Backs the moments index list with the user's posts from the timeline service. */
class MomentsIndexListViewModel : EasyViewModel<MomentsDatasReq, MomentsDatasResp>() {
    override fun initEaysRepository(): BaseRepository<MomentsDatasReq, MomentsDatasResp> = MomentsIndexRepository()

    /**
     * Without moments auth there is nothing to list. A page starts at the request's updateTime
     * (-1: the newest); a load-more starts below the offset, the last post of the previous page.
     */
    class MomentsIndexRepository : BaseRepository<MomentsDatasReq, MomentsDatasResp>() {
        override fun requestData(param: MomentsDatasReq, callback: (MomentsDatasResp) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            load(param, param.updateTime, callback, errorCallback)
        }

        override fun loadMoreData(param: MomentsDatasReq?, offset: Any?, callback: (MomentsDatasResp) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            val last = offset as? SnsInfoL ?: return errorCallback(-1, null)
            load(param ?: MomentsDatasReq(-1, false), (last.sns?.updateTime ?: 0).toLong() and 0xffffffffL, callback, errorCallback)
        }

        private fun load(param: MomentsDatasReq, beforeTime: Long, callback: (MomentsDatasResp) -> Unit, errorCallback: (Int, Any?) -> Unit) {
            if (!param.hasAuth) {
                callback(MomentsDatasResp(null, false, false))
                return
            }
            WxTimelineService.getWxTimelineService().GetMyTimelineList(beforeTime) { errCode, data, hasMore ->
                if (errCode != 0) {
                    errorCallback(errCode, null)
                } else {
                    callback(MomentsDatasResp(SnsInfoLList.parseFrom(data), true, hasMore))
                }
            }
        }
    }
}
