/*
 * Feeds the easy list the booked meetings. For each request, its repository asks PvMergeService
 * for the appointment list once and parses the reply body as GetMeetingAppointListRsp.
 */
package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.foundation.logic.PvMergeService
import com.tencent.wework.foundation.model.pb.VoipConference

/** The meeting list's pages: the booked meetings the engine keeps, asked for as one page. */
class MeetingAppointViewModel : EasyViewModel<Boolean, VoipConference.GetMeetingAppointListRsp>() {
    override fun initEaysRepository(): BaseRepository<Boolean, VoipConference.GetMeetingAppointListRsp> =
        object : BaseRepository<Boolean, VoipConference.GetMeetingAppointListRsp>() {
            override fun requestData(param: Boolean, callback: (VoipConference.GetMeetingAppointListRsp) -> Unit,
                                     errorCallback: (Int, Any?) -> Unit) {
                // Success needs both a zero error code and a body. A zero code with a null body
                // goes to errorCallback with code 0 and the message.
                PvMergeService.getInstance().getMeetingAppointList { errorCode, errMsg, body ->
                    if (errorCode == 0 && body != null) {
                        callback(VoipConference.GetMeetingAppointListRsp.parseFrom(body))
                    } else {
                        errorCallback(errorCode, errMsg)
                    }
                }
            }
        }
}
