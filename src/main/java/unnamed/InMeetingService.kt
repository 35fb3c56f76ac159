package unnamed

import com.tencent.wemeet.tmsdk.data.CookieInfo

/** One of the meeting SDK's services, looked up in ServiceRegistry by TMSDK: the meeting in progress. */
interface InMeetingService {
    val isInMeeting: Boolean
    val isJoiningMeeting: Boolean
    val isMeetingLocked: Boolean

    fun setCallbacks(listener: MeetingLifecycleListener)

    fun A(listener: MeetingLifecycleListener) = setCallbacks(listener)

    fun doInviteMember()

    /** Calls the member of that index in the meeting again; the SDK's code (0 called). */
    fun reCallMember(userIndex: Long): Int

    fun leaveMeeting(endMeeting: Boolean)

    /** The app went to the background: the meeting screen turns into its floating window. */
    fun j()

    // The host's answers to the SDK's requests (TMWeWorkBusinessCallbacks).
    fun onApproximateMatchWxUserListResult(data: String)
    fun onSelectUserResult(data: String)
    fun onTakePhotoResult(path: String)
    fun onMeetingJsCallNativeSuccess(data: String)
    fun onMeetingJsCallNativeFail(error: String)
    fun onEnableShareDocResult(success: Boolean, enabled: Boolean)
    fun onJumpToShareDocResult(result: Pair<*, *>)
    fun onSelectShareDocResult(success: Boolean, errorMsg: String?, docUrlPrefix: String?, docCode: String?)
    fun onMeetingDocRedirectUrlAndCookieInfo(redirectUrl: String, docCode: String, cookies: List<CookieInfo>)
}
