/*
 * Forwards the meeting module's calls to the meeting SDK's module API, which is looked up afresh
 * from TencentMeetingHolder on each call. Without an SDK, the calls that return nothing do
 * nothing, the boolean checks give false, and both promise calls come back already rejected.
 * Screens are opened through launch, which passes the application context, a target and a Bundle
 * of arguments. Sign-in chains preloadSDK into Login, and SDK callbacks become log lines or a
 * resolved Bundle.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.tencent_meeting.EnterMeetingCallbackAdapter
import com.tencent.wework.tencent_meeting.api.ITencentMeeting
import com.tencent.wework.tencent_meeting.api.ITencentMeeting.LaunchActivity
import com.tencent.wework.tencent_meeting.api.TencentMeetingParam
import org.jdeferred.Promise

/** The meeting module in the corp's own (local) meeting mode: each step goes straight to the meeting SDK's module API. */
object LocalTencentMeetingApi {
    private const val TAG = "LocalTencentMeetingApi"

    /**
     * The result is not cached here; a null result turns each caller into a no-op, a false answer
     * or a rejected promise.
     */
    private fun sdk(): ITencentMeeting? = TencentMeetingHolder.get()

    private fun launch(target: LaunchActivity, args: Bundle = Bundle()) {
        sdk()?.launch(WwUtil.appContext, target, args)
    }

    /** Opens a meeting link in the SDK; false when it is not a meeting link. */
    fun checkJumpToDetail(url: String?): Boolean {
        // An empty link, or one TencentMeetingHelper does not accept, is refused before the SDK is
        // asked; otherwise the answer is the SDK's own, and it is false when there is no SDK.
        if (url.isNullOrEmpty() || !com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingHelper.isWorkWeixinMeetingUrl(url)) return false
        return sdk()?.OpenMeetingWithUrl(url) == true
    }

    fun enterMeetingLocal(context: Context, meetingCode: String?, meetingId: Long, appParams: String?, showLoading: Int, byJson: Boolean) {
        val param = TencentMeetingParam().apply {
            this.meetingCode = meetingCode ?: ""
            this.meetingId = meetingId
            // fromScene carries appParams only for a JSON entry and is otherwise the fixed text
            // local; a null meeting code is sent as an empty one.
            fromScene = if (byJson) appParams else "local"
        }
        WwLog.logDebug(TAG, "enterMeetingLocal", meetingCode, meetingId, byJson)
        sdk()?.enterMeeting(context, param)
    }

    /** Writes the SDK's log files of the last day to the app's log. */
    fun printLogs() {
        // The window is counted in seconds, not milliseconds: with now at 100000, it asks for
        // files from 13600 to 100000.
        val now = System.currentTimeMillis() / 1000L
        sdk()?.GetCollectLogFilesForLocal(now - 86400L, now) { files -> files.forEach { WwLog.logDebug(TAG, "tm log", it.path) } }
    }

    /** The SDK's state (in a meeting, its build and version, the meeting's code and id) as a bundle. */
    fun getTmInfoAsync(): Promise<Bundle, Exception, Void> {
        val deferred = org.jdeferred.impl.DeferredObject<Bundle, Exception, Void>()
        val meeting = sdk()
        // With no SDK the promise is rejected at once, so callers' fail handlers run instead of
        // waiting; the callback's last three values are dropped.
        if (meeting == null) deferred.reject(IllegalStateException("no meeting sdk"))
        else meeting.getTmSdkInfo(ITencentMeeting.TmSdkInfoCallback { inMeeting, buildId, version, code, id, _, _, _ ->
            deferred.resolve(Bundle().apply {
                putBoolean("is_in_meeting", inMeeting)
                putString("build_id", buildId)
                putString("version", version)
                putString("meeting_code", code)
                putLong("meeting_id", id)
            })
        })
        return deferred.promise()
    }

    fun isInMeeting(): Boolean = sdk()?.IsInMeeting() == true

    /** Sets the SDK up, then signs in to it. */
    fun preloadAndLogin(params: String?): Promise<MessageNano, CgiError, Void> {
        // This is the same early rejection as in getTmInfoAsync, carrying CgiError code -1.
        val meeting = sdk() ?: return org.jdeferred.impl.DeferredObject<MessageNano, CgiError, Void>()
            .reject(CgiError.makeReturn(-1, "no meeting sdk")).promise()
        WwLog.logDebug(TAG, "preloadAndLogin", params)
        // Login starts only after preloadSDK resolves; if the preload fails, the returned promise
        // fails too and Login is never called.
        return meeting.preloadSDK<MessageNano>().then(org.jdeferred.DonePipe<MessageNano, MessageNano, CgiError, Void> { meeting.Login<MessageNano>() })
    }

    fun quickMeeting() = launch(LaunchActivity.QUICK_MEETING)

    fun setEnterCallback(adapter: EnterMeetingCallbackAdapter?) {
        sdk()?.setEnterMeetingCallback(adapter?.callback)
    }

    fun showScheduleMeeting(scene: Int) = launch(LaunchActivity.MEETING_MAIN, Bundle().apply { putInt("schedule_scene", scene) })

    fun startMeetingDetail(param: MeetingInfoDetailActivity_Param) = launch(LaunchActivity.MEETING_DETAIL, Bundle().apply {
        putLong("meeting_id", param.meetingId)
        // A missing schedule id is sent as an empty string, so the bundle always holds the key.
        putString("schedule_id", param.scheduleId ?: "")
    })

    fun startMeetingHome() = launch(LaunchActivity.MEETING_MAIN)

    fun startQrCode(meetingId: Long) = launch(LaunchActivity.MEETING_QR_CODE, Bundle().apply { putLong("meeting_id", meetingId) })
}
