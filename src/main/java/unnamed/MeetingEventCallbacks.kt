package unnamed

import android.os.Bundle
import com.tencent.wemeet.sdk.util.TMKV

/**
 * Hears the meeting service's events: a meeting entered or left keeps the meeting state, and the SDK's info is
 * handed to whoever waits for it.
 */
class MeetingEventCallbacks : EventCallback {
    override fun onEvent(event: Int, params: Bundle?) {
        WwLog.logInfo("MeetingEventCallbacks", "onEvent", event)
        when (event) {
            EVENT_ENTER_MEETING -> MeetingState.setInMeeting(true)
            EVENT_LEAVE_MEETING -> {
                MeetingState.setInMeeting(false)
                TMKV.setUptimeMillis(android.os.SystemClock.uptimeMillis())
            }
            EVENT_SDK_INFO -> com.tencent.wework.tencent_meeting.api.SdkInfoCallbackManager.getCallback()?.onSdkInfo(0, params)
        }
    }

    companion object {
        const val EVENT_ENTER_MEETING = 1
        const val EVENT_LEAVE_MEETING = 2
        const val EVENT_SDK_INFO = 3
    }
}
