package unnamed

import com.tencent.wework.foundation.model.pb.AdvanceFuncApi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.weworklocal.foundation.logic.MeetingPluginService

/** Asks the meeting plug-in for the company's meeting settings and the applications for its advanced functions. */
class MeetingSettingsCgi {
    class Request(
        val settingsReq: TencentMeetingProtocol.GetTmMeetingSettingsReq,
        val advancedFuncReq: AdvanceFuncApi.GetAdvancedFuncApplicationReq,
    )

    /** Both answers; [isCompleted] when both came. */
    class Response(
        val settingsRsp: TencentMeetingProtocol.GetTmMeetingSettingsRsp,
        val advancedFuncRsp: AdvanceFuncApi.GetAdvancedFuncApplicationRsp?,
    ) {
        val isCompleted: Boolean
            get() = advancedFuncRsp != null
    }

    fun request(req: Request, callback: (Response?) -> Unit) {
        val service = MeetingPluginService.getService()
        callback(Response(service.GetTmMeetingSettings(req.settingsReq), service.GetAdvancedFuncApplication(req.advancedFuncReq)))
    }
}
