// Stand-ins for the meeting SDK's account, pre-meeting, in-meeting and host-command services (the meeting engine
// behind them is not here). They keep what the app hands them and the state the app can see: the SDK's sign-in,
// the meeting joined, and the last answer the app gave to each of the SDK's requests. No media.
package com.tencent.wemeet.tmsdk.service

import android.os.Bundle
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.data.CookieInfo
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.data.QuickMeetingParams
import com.tencent.wemeet.tmsdk.data.UrlContent
import com.tencent.wework.tencent_meeting.EnterMeetingCallbackAdapter
import unnamed.AccountService
import unnamed.InMeetingService
import unnamed.LoginListener
import unnamed.MeetingLifecycleListener
import unnamed.MeetingState
import unnamed.PreMeetingService
import unnamed.WeWorkService

/** The answers the app gave to the SDK's requests, by request name (the last one of each). */
object SdkAnswers {
    val answers = java.util.concurrent.ConcurrentHashMap<String, Any>()

    fun put(name: String, vararg values: Any?) {
        answers[name] = values.toList()
    }
}

class AccountServiceStandIn : AccountService {
    @Volatile
    override var isLoggedIn = false
        private set
    private var listener: LoginListener? = null
    private var lookAt = 0

    // the SDK's quick sign-in needs a login code it was given before; it signs in only once set up
    private var lastCode: String? = null

    override fun c(callback: (String) -> Unit) = callback(if (isLoggedIn) lastCode.orEmpty() else "")

    override fun Q(listener: LoginListener) {
        this.listener = listener
    }

    override fun a() {
        listener = null
    }

    override fun Y() {
        val code = lastCode
        if (code == null) listener?.onQuickLoginFailed() else z(code)
    }

    override fun z(code: String) {
        if (!TMSDK.isInitialized()) {
            listener?.onLogin(-1, "sdk not initialized")
            return
        }
        lastCode = code
        isLoggedIn = true
        listener?.onLogin(0, "ok")
    }

    override fun logout() {
        isLoggedIn = false
        listener?.onLogout(0, 0, "logout")
    }

    override fun u(callback: () -> Unit) = callback()

    override fun setLookAt(lookAt: Int) {
        this.lookAt = lookAt
    }
}

class InMeetingServiceStandIn : InMeetingService {
    private var listener: MeetingLifecycleListener? = null
    private var minimized = false

    override val isInMeeting: Boolean
        get() = MeetingState.isInMeeting
    override val isJoiningMeeting: Boolean
        get() = MeetingState.isJoiningMeeting
    override val isMeetingLocked: Boolean
        get() = false

    override fun setCallbacks(listener: MeetingLifecycleListener) {
        this.listener = listener
    }

    override fun doInviteMember() {
        SdkAnswers.put("doInviteMember", isInMeeting)
    }

    override fun reCallMember(userIndex: Long): Int = if (isInMeeting) 0 else -1

    override fun leaveMeeting(endMeeting: Boolean) {
        if (!isInMeeting) return
        listener?.onLeaveMeeting(if (endMeeting) 1 else 0, 0, "", "")
        MeetingState.setInMeeting(false)
    }

    override fun j() {
        minimized = isInMeeting
    }

    override fun onApproximateMatchWxUserListResult(data: String) = SdkAnswers.put("wxUsers", data)
    override fun onSelectUserResult(data: String) = SdkAnswers.put("selectUser", data)
    override fun onTakePhotoResult(path: String) = SdkAnswers.put("takePhoto", path)
    override fun onMeetingJsCallNativeSuccess(data: String) = SdkAnswers.put("jsCall", true, data)
    override fun onMeetingJsCallNativeFail(error: String) = SdkAnswers.put("jsCall", false, error)
    override fun onEnableShareDocResult(success: Boolean, enabled: Boolean) = SdkAnswers.put("enableShareDoc", success, enabled)
    override fun onJumpToShareDocResult(result: Pair<*, *>) = SdkAnswers.put("jumpToShareDoc", result)
    override fun onSelectShareDocResult(success: Boolean, errorMsg: String?, docUrlPrefix: String?, docCode: String?) =
        SdkAnswers.put("selectShareDoc", success, errorMsg, docUrlPrefix, docCode)
    override fun onMeetingDocRedirectUrlAndCookieInfo(redirectUrl: String, docCode: String, cookies: List<CookieInfo>) =
        SdkAnswers.put("docRedirect", redirectUrl, docCode, cookies)
}

class PreMeetingServiceStandIn : PreMeetingService {
    private var enterCallback: EnterMeetingCallbackAdapter? = null

    override fun setEnterMeetingCallback(callback: EnterMeetingCallbackAdapter) {
        enterCallback = callback
    }

    /** Joins the meeting of the code: a code of digits that the meeting server keeps a meeting under; anything else fails. */
    override fun joinMeeting(params: JoinParams) {
        MeetingState.setJoiningMeeting(true)
        val ok = params.meetingCode.isNotEmpty() && params.meetingCode.all { it.isDigit() } &&
            params.meetingCode.toLongOrNull()?.let { stubs.engine.EngineStore.get().find<Any>("meeting.bycode", it) } != null
        SdkAnswers.put("joinMeeting", params.meetingCode, ok)
        enterCallback?.onEnterMeeting(if (ok) 0 else -1, if (ok) "" else "No meeting has the number ${params.meetingCode}") ?: run {
            MeetingState.setJoiningMeeting(false)
            MeetingState.setInMeeting(ok)
        }
        if (ok) showInMeetingScreen()
    }

    /** The SDK shows its in-meeting screen, the one the modules were set up with, once a meeting is entered. */
    private fun showInMeetingScreen() {
        val cls = unnamed.ModuleBaseConfig.inMeetingActivityClass ?: return
        val app = com.tencent.wemeet.sdk.app.AppGlobals.application
        app.startActivity(android.content.Intent(app, cls).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun startQuickMeeting(params: QuickMeetingParams) {
        SdkAnswers.put("quickMeeting", params.showFreeMark, params.enableInternalMeeting)
        MeetingState.setInMeeting(true)
        showInMeetingScreen()
    }

    override fun onJumpToMeetingDetailResult(success: Boolean) = SdkAnswers.put("meetingDetail", success)
    override fun onSetMeetingConfigValueBoolResult(result: Boolean) = SdkAnswers.put("setConfig", result)
    override fun onFetchMeetingAppointListResult(result: Boolean) = SdkAnswers.put("appointList", result)
    override fun onGetMeetingConfigValueBoolResult(result: Boolean) = SdkAnswers.put("getConfig", result)
    override fun onGetMeetingNotifyConfigResult(config: String) = SdkAnswers.put("notifyConfig", config)
    override fun onGetMeetingProfileIconResult(icon: String) = SdkAnswers.put("profileIcon", icon)
    override fun onGetMeetingQrCodeResult(qrcode: String, url: String, content: UrlContent) = SdkAnswers.put("qrCode", qrcode, url, content)
    override fun onMeetingStateResult(state: Int) = SdkAnswers.put("meetingState", state)
    override fun onConnectStateResult(state: Int) = SdkAnswers.put("connectState", state)
    override fun onGetCurrentDockerIdResult(dockerId: String) = SdkAnswers.put("dockerId", dockerId)
    override fun onGetMeetingDocOfflineSdkLoginConfigResult(uin: Long, key: String, contentId: String, dockerId: String) =
        SdkAnswers.put("offlineLogin", uin, key, contentId, dockerId)
}

class WeWorkServiceStandIn : WeWorkService {
    override fun onWeWorkCmdResult(cmd: Int, result: Bundle) = SdkAnswers.put("cmd$cmd", result)

    override fun B(cmd: Int, params: Bundle?) {
        SdkAnswers.put("hostCmd$cmd", params)
    }
}
