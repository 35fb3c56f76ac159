/*
 * Lists what the meeting SDK needs from the host before a meeting. The first three methods set the
 * enter-meeting callback and start a join or a quick meeting. Each on...Result method hands back
 * the host's answer to one request, as a flag, a state code, a text or a set of config values.
 */
package unnamed

import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.data.QuickMeetingParams
import com.tencent.wemeet.tmsdk.data.UrlContent
import com.tencent.wework.tencent_meeting.EnterMeetingCallbackAdapter

/** One of the meeting SDK's services, looked up in ServiceRegistry by TMSDK: before a meeting (the host's answers). */
interface PreMeetingService {
    fun setEnterMeetingCallback(callback: EnterMeetingCallbackAdapter)
    fun joinMeeting(params: JoinParams)
    fun startQuickMeeting(params: QuickMeetingParams)

    fun onJumpToMeetingDetailResult(success: Boolean)
    fun onSetMeetingConfigValueBoolResult(result: Boolean)
    fun onFetchMeetingAppointListResult(result: Boolean)
    fun onGetMeetingConfigValueBoolResult(result: Boolean)
    fun onGetMeetingNotifyConfigResult(config: String)
    fun onGetMeetingProfileIconResult(icon: String)
    fun onGetMeetingQrCodeResult(qrcode: String, url: String, content: UrlContent)
    fun onMeetingStateResult(state: Int)
    fun onConnectStateResult(state: Int)
    fun onGetCurrentDockerIdResult(dockerId: String)
    fun onGetMeetingDocOfflineSdkLoginConfigResult(uin: Long, key: String, contentId: String, dockerId: String)
}
