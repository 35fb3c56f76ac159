/*
 * Supplies the easy list's repository. Each request hands its GetLivingDetailReq to
 * GroupLiveService, and the reply goes to either the success callback or the error callback.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi

/** A living's detail for an easy list: asks GroupLiveService for it; a failed answer gives its error code. */
class LivingDetailViewModel : EasyViewModel<GroupliveCgi.GetLivingDetailReq, GroupliveCgi.GetLivingDetailRsp>() {
    /**
     * A new anonymous repository is built on each call; it keeps no state of its own.
     */
    override fun initEaysRepository(): BaseRepository<GroupliveCgi.GetLivingDetailReq, GroupliveCgi.GetLivingDetailRsp> =
        object : BaseRepository<GroupliveCgi.GetLivingDetailReq, GroupliveCgi.GetLivingDetailRsp>() {
            override fun requestData(
                param: GroupliveCgi.GetLivingDetailReq,
                callback: (GroupliveCgi.GetLivingDetailRsp) -> Unit,
                errorCallback: (Int, Any?) -> Unit
            ) {
                // Success needs both errCode 0 and a non-null rsp. A 0 code with a null rsp still
                // goes to errorCallback, which passes 0 and the message; the reply's second
                // argument is not used.
                GroupLiveService.getGroupLiveService().GetGroupLiveDetail(param) { errCode, _, errMsg, rsp ->
                    if (errCode == 0 && rsp != null) callback(rsp) else errorCallback(errCode, errMsg)
                }
            }
        }
}
