/*
 * Implementers supply every request body, while the default onCallHost turns each host call into
 * one handleWeWorkCmd call. The getter- and query-named methods, such as
 * getMeetingConfigValueBool, isEnableShareDoc and queryConnectState, all return Unit. So whatever
 * they look up cannot come back as a return value, and must reach the SDK by some other call.
 */
package unnamed

import android.content.Context
import android.os.Bundle

/**
 * The meeting SDK's requests to the host app (TMWeWorkBusinessCallbacks answers them). As the host's call handler,
 * each call the meeting service makes to the host (its action and data) is a command for handleWeWorkCmd.
 */
interface WeWorkBusinessCallback : CallHostCallback {
    fun fetchMeetingAppointList()
    fun jumpToShareDoc(meetingId: Long)
    fun startNewTencentMeetingHome()
    fun requestTakePhoto()
    fun reportMeetingScene(iLogId: Int, meetingId: Long, scene: Long)
    fun createConversation(context: Context?, openIds: Array<String>?, title: String?, meetingId: Long)
    fun handleMeetingParams(params: String)
    fun handleMeetingEvent()
    fun selectUserInDial(selectedIds: Array<String>, disabledIds: Array<String>, maxSelected: Int, selectScene: Int, meetingId: Long)
    fun selectUser(meetingId: Long, maxSelectCount: Int, openIds: Array<String>)
    fun setMeetingConfigValueBool(key: String, value: Boolean)
    fun handleMeetingEntry()
    /**
     * Despite its name, this returns nothing, so the looked-up value has to be delivered
     * separately.
     */
    fun getMeetingConfigValueBool(key: String)
    fun syncMeetingState()
    fun queryConnectState(isShowTips: Boolean)
    /**
     * This is queryConnectState narrowed to one meeting, which is named by its meeting code.
     */
    fun queryConnectStateInMeeting(isShowTips: Boolean, meetingCode: String)
    fun addCommonRecordPbWithStrId(iLogId: Int, itemName: String, iVal: Long, strId: String)
    fun addCommonRecordPbByVid(iLogId: Int, itemName: String, iVal: Int)
    fun onGetSDKInfo(info: Bundle)
    fun handleMeetingJsCallNative(params: String)
    fun isEnableShareDoc()
    fun startSelectDocForMeetingShare(meetingId: Long, subMeetingId: String)
    fun getTmApproximateMatchWxUserList(meetingId: Long)
    fun getCurrentDockerId()
    fun jumpToMeetingDetail(meetingId: Long)
    fun openMeetingByOpenId(openId: String, meetingId: Long)
    fun startJsWebActivity(url: String)
    fun handleWeWorkCmd(cmd: Int, bundle: Bundle)
    fun getMeetingDocOfflineSdkLoginConfig()
    fun sendMsgToConv(sendMsgType: Int, contentType: Int, title: String, content: String, desc: String, thumb: ByteArray)
    fun shareMeetingToWx(meetingId: Long, meetingCode: String, meetingUrl: String, fromMeetingInfo: Int, meetingSubject: String)
    fun getMeetingProfileIcon()
    fun openMeetingUrl(meetingId: Long, meetingUrl: String)
    fun getMeetingQrCode(url: String, meetingId: Long, sceneType: Int)
    fun getMeetingNotifyConfig()
    fun getMeetingDocRedirectUrlAndCookieInfo(url: String)

    /**
     * The action number is passed on unchanged as the command. A null params is replaced by an
     * empty Bundle so that handleWeWorkCmd's non-null parameter holds. The caller always gets null
     * back, so no reply bundle ever travels through this path.
     */
    override fun onCallHost(action: Int, params: Bundle?): Bundle? {
        handleWeWorkCmd(action, params ?: Bundle())
        return null
    }
}
