/*
 * Feeds the special password list through EasyViewModel: the repository it builds hands each
 * request to the service and turns the raw bytes it returns into the response message.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.model.pb.CalendarCgi.GetQYTKSpecialPwdListReq
import com.tencent.wework.foundation.model.pb.CalendarCgi.GetQYTKSpecialPwdListRsp
import com.tencent.weworklocal.foundation.logic.CalendarService

/** The special password list's pages: one page, asked of the calendar service. */
class QyMailViewModel : EasyViewModel<GetQYTKSpecialPwdListReq, GetQYTKSpecialPwdListRsp>() {
    override fun initEaysRepository(): BaseRepository<GetQYTKSpecialPwdListReq, GetQYTKSpecialPwdListRsp> =
        object : BaseRepository<GetQYTKSpecialPwdListReq, GetQYTKSpecialPwdListRsp>() {
            override fun requestData(param: GetQYTKSpecialPwdListReq, callback: (GetQYTKSpecialPwdListRsp) -> Unit,
                                     errorCallback: (Int, Any?) -> Unit) {
                // A zero code with data parses the bytes; any other answer, including a zero code
                // without data, reports the code to errorCallback with no payload.
                CalendarService.getService().GetQYTKSpecialPwdList(param) { code, data ->
                    if (code == 0 && data != null) callback(GetQYTKSpecialPwdListRsp.parseFrom(data)) else errorCallback(code, null)
                }
            }
        }
}
