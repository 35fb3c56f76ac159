/*
 * Adapts the app's meeting interface onto the meeting SDK, mostly by forwarding each call to an
 * SDK accessor and returning fixed true or constant values. enterMeeting and launch go through
 * loginScope, which waits for TMAccount initialisation and then logs in by code, so their SDK work
 * starts only after that chain resolves. Login failures on those paths go to onLoginFail, which
 * may show an error dialog on the top activity. Callback types from the app are wrapped in
 * adapters before being handed to the SDK.
 */
package com.tencent.wework.tencent_meeting

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.protobuf.nano.MessageNano
import com.tencent.mmkv.MMKV
import com.tencent.wemeet.sdk.kv.ITMKVDelegate
import com.tencent.wemeet.sdk.util.TMKV
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.data.QuickMeetingParams
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.meeting.tencent_meeting.util.MeetingOpenApiService
import com.tencent.wework.tencent_meeting.api.ITencentMeeting
import com.tencent.wework.tencent_meeting.api.TencentMeetingParam
import com.tencent.wework.tencent_meeting.api.TmSdkInfoManager

import org.jdeferred.Promise

import unnamed.CollectLogCallback
import unnamed.EnterMeetingCallback
import unnamed.ThreadUtil
import unnamed.StringResIds
import unnamed.MeetingIdFormatter
import unnamed.LocalCollectLogCallback
import unnamed.WwLog
import unnamed.Deferred2
import unnamed.DialogHelper2

class TencentMeetingApiImpl : ITencentMeeting {
    companion object {
        private const val TAG = "TencentMeetingApiImpl"
    }

    override fun setLookAt(lookAt: Int) {
        TMSDK.a().setLookAt(lookAt)
    }

    // 先预加载SDK，再登录
    private val loginScope: Promise<MessageNano, CgiError, Void?>
        get() = TMAccount.waitForInit().then {
            // Because loginScope is a custom getter, every read builds a new chain and calls
            // waitForInit and loginByCode again, so each caller triggers its own login.
            TMAccount.loginByCode("loginScope")
        }

    override fun getTmSdkInfo(callBack: TmSdkInfoManager.Callback?) {
        if (callBack != null) {
            // The callback is stored in TmSdkInfoManager before TMSDK.E() runs; outside a meeting
            // it instead gets -1 and null at once.
            if (IsInMeeting()) {
                WwLog.logDebug(TAG, "getTmSdkInfo do getSdkInfo!")
                TmSdkInfoManager.setCallback(callBack)
                TMSDK.E()
            } else {
                WwLog.logDebug(TAG, "getTmSdkInfo tm meeting is not in meeting!")
                callBack.onResult(-1, null)
            }
        } else {
            // A null callback is only logged and no request is made.
            WwLog.logDebug(TAG, "getTmSdkInfo callback is null ")
        }
    }

    override fun Logout(): Boolean {
        WwLog.logWarnDev(TAG, "Logout")
        // Returns true whatever logout2 does.
        TMAccount.logout2()
        return true
    }

    override fun GetCollectLogFiles(beginTime: Long, endTime: Long, callback: CollectLogCallback?): Boolean {
        TMSDK.e(beginTime, endTime, callback)
        return true
    }

    override fun GetCollectLogFilesForLocal(beginTime: Long, endTime: Long, callback: LocalCollectLogCallback?): Boolean {
        // 将回调转换成TMSDK的回调
        TMSDK.e(beginTime, endTime, CollectLogAdapter(callback))
        return true
    }

    override fun StartMeeting(context: Context?, isAppoint: Boolean, users: List<String>?): Boolean {
        TencentMeetingActivity.launch(context!!)
        return true
    }

    override fun isJoiningMeeting(): Boolean {
        return TMSDK.f().isJoiningMeeting
    }

    override fun isMeetingLocked(): Boolean {
        return TMSDK.f().isMeetingLocked
    }

    override fun setEnterMeetingCallback(callback: EnterMeetingCallback?) {
        TMSDK.i().setEnterMeetingCallback(EnterMeetingCallbackAdapter(callback))
    }

    override fun doInviteMember() {
        TMSDK.f().doInviteMember()
    }

    override fun getBuildID(): String {
        return "110137993"
    }

    override fun getTMSDKVersion(): String {
        return "com.tencent.wemeet:tm-android-sdk:3.10.0.181.wwmp.release.3.10.0"
    }

    override fun reCallMember(userIndex: Long): Int {
        return TMSDK.f().reCallMember(userIndex)
    }

    override fun <T : MessageNano> Login(): Promise<T, CgiError, Void> {
        // The login promise's result is mapped by LoginResultMapper into the caller's MessageNano
        // type T.
        return TMAccount.loginByCode("Login").then(LoginResultMapper())
    }

    override fun <T: MessageNano> preloadSDK(): Promise<T, CgiError, Void> {
        // Unlike Login, this only waits for initialisation and does not log in.
        return TMAccount.waitForInit().then(PreloadResultMapper<T>())
    }

    override fun leaveMeeting(endMeeting: Boolean) {
        TMSDK.f().leaveMeeting(endMeeting)
    }

    override fun crashTest() {
        TMSDK.crashTest()
    }

    override fun crashTestNative() {
        TMSDK.crashTestNative()
    }

    override fun OpenMeetingWithUrl(url: String?): Boolean {
        loginScope.done {
        }
        return true
    }

    override fun OpenMeetingWithCode(code: String?): Boolean {
        loginScope.done {
        }
        return true
    }

    override fun TMKV(): MMKV {
        // Opens the MMKV instance with ID TMKV in multi-process mode, so several processes of the
        // app can share one store.
        return MMKV.mmkvWithID("TMKV", MMKV.MULTI_PROCESS_MODE)
    }

    override fun TMKVDelegate(): ITMKVDelegate {
        return TMKV.getKvDelegate()
    }

    override fun enterMeeting(context: Context?, param: TencentMeetingParam) {
        WwLog.logInfo(TAG, "enterMeeting  , meeting_code = ${param.meetingCode}")
        loginScope.done {
            // Runs only after login resolves, and a login failure is passed to onLoginFail with
            // scene enterMeeting. The conversation ID is passed as a string, and the meeting ID
            // goes through MeetingIdFormatter first.
            TMSDK.i().joinMeeting(
                    JoinParams
                            .a(param.meetingCode)
                            .f(param.fromScene)
                            .c("${param.convID}")
                            .g(MeetingIdFormatter.format(param.meetingId))
                            .e(param.fromGroupChat)
                            .i(param.showFreeMark)
                            .a())
        }?.fail { onLoginFail(context, it, "enterMeeting") }
    }

    override fun launch(context: Context?, target: ITencentMeeting.LaunchActivity?): Promise<Intent, CgiError, Void> {
        // Delegates to the three-argument launch with no extra Bundle.
        return launch(context,target,null)
    }

    override fun onMainApplicationEnterBackground() {
        WwLog.logWarnDev(TAG, "onMainApplicationEnterBackground")
        TMSDK.f().j()
    }

    override fun launch(context: Context?, target: ITencentMeeting.LaunchActivity?, param: Bundle?): Promise<Intent, CgiError, Void> {

        // dfd is returned at once and settled later by the loginScope chain.
        val dfd = Deferred2<Intent, CgiError, Void>()
        WwLog.logWarnDev(TAG, "launch $target")

        loginScope
                .done {
                    WwLog.logWarnDev(TAG, "launch done $target")

                    // The returned promise resolves with null as soon as login succeeds, before
                    // the target is opened, so callers learn only that login worked.
                    dfd.resolve(null)

                    // A null target means only the login was wanted.
                    if (target == null) {
                        return@done
                    }

                    when (target) {
                        ITencentMeeting.LaunchActivity.MEETING_MAIN -> {
                            MeetingOpenApiService.openMeetingMain()
                        }

                        ITencentMeeting.LaunchActivity.QUICK_MEETING -> {
                            // A missing bundle or key falls back to 0 and false; for example, a
                            // null param starts a quick meeting with showFreeMark 0 and internal
                            // meetings disabled.
                            val showFreeMark: Int = param?.getInt("show_free_mark", 0) ?: 0
                            val enableInternalMeeting: Boolean = param?.getBoolean("enable_internal_meeting", false) ?: false
                            var params = QuickMeetingParams
                                    .a()
                                    .c(showFreeMark)
                                    .b(enableInternalMeeting)
                                    .a()

                            TMSDK.i().startQuickMeeting(params)
                        }

                        ITencentMeeting.LaunchActivity.MY_CLOUD_RECORD -> {
                            val bundle = Bundle()
                            bundle.putString("url", "https://meeting.tencent.com/wework/cloud-record/screen-record-list?hide_more_btn=true")
                            // A caller-supplied param replaces the default bundle holding the
                            // cloud-record url, and either is opened with the webview scheme.
                            TMSDK.W(ITencentMeeting.LaunchActivity.SCHEME_WEWORK_WEBVIEW.scheme, param ?: bundle)
                        }

                        else -> {
                            // Any other target is opened by its own scheme, with param passed
                            // through even when null.
                            TMSDK.W(target.scheme, param)
                        }
                    }

                }
                .fail {
                    // The error goes to the dialog logic first, then the returned promise is
                    // rejected with the same CgiError.
                    onLoginFail(context, it, "launch $target")
                    WwLog.logWarnDev(TAG, "launch fail $target $it")
                    dfd.reject(it)
                }

        return dfd
    }

    override fun IsInMeeting(): Boolean {
        // Returns false before SDK initialisation, so TMSDK.a() and TMSDK.f() are queried only
        // once initialised; both of their checks must then hold.
        if (!TMSDK.isInitialized()) {
            return false
        }
        return TMSDK.a().K() && TMSDK.f().isInMeeting
    }

    private fun onLoginFail(context: Context?, cgiError: CgiError?, scene: String) {
        WwLog.logDebug(TAG, "onLoginFail", scene, cgiError)
        // Only errors with errtype 1 are inspected, and only errcode -1024 produces a dialog
        // showing errmsg; every other error is just logged.
        if (cgiError != null && cgiError.errtype == 1) {
            WwLog.logDebug(TAG, "launch fail CgiError", cgiError.errcode, cgiError.errmsg)
            if (cgiError.errcode == -1024) {
                // The dialog is posted through ThreadUtil. If there is no top activity nothing is
                // shown, and any throwable raised while showing it is logged rather than
                // propagated.
                ThreadUtil.post(Runnable {
                    try {
                        WwUtil.getTopActivity()?.apply {
                            DialogHelper2.showMessageDialog(this, cgiError.errmsg, null, WwUtil.getStringRes(StringResIds.positiveButton), "")
                        }
                    } catch (e: Throwable) {
                        WwLog.logAssert(TAG, "launch fail Exception", e)
                    }
                })
            }
        }
    }

    override fun switchCurrentMeeting2Minized() {
        TMSDK.j().B(103, null)
    }

    override fun getTmSdkInfoSync(): Bundle {
        return TMSDK.d()
    }

    override fun isLogin(): Boolean {
        // Unlike IsInMeeting, this calls TMSDK.a().K() without first checking
        // TMSDK.isInitialized().
        return TMSDK.a().K()
    }
}
