/*
 * Fetches the company's meeting settings from the meeting plug-in service.
 */
package unnamed

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.weworklocal.foundation.logic.MeetingPluginService

/** Asks the meeting plug-in for the company's meeting settings. */
class RequestHelper {
    fun getMeetingSettings(
        req: TencentMeetingProtocol.GetTmMeetingSettingsReq,
        callback: (TencentMeetingProtocol.GetTmMeetingSettingsRsp?) -> Unit,
    ) {
        // The callback runs on the caller's thread before this method returns.
        callback(MeetingPluginService.getService().GetTmMeetingSettings(req))
    }
}
