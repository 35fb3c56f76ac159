/*
 * Reacts to meeting lifecycle events. Leaving a meeting records the uptime and forwards the leave
 * details, preload completion is only logged, and meeting info is ignored.
 */
package unnamed

import android.os.SystemClock
import com.tencent.wemeet.sdk.util.TMKV
import com.tencent.wework.meeting.tencent_meeting.util.MeetingOpenApiService

class MeetingLifecycleCallbacks : MeetingLifecycleListener {

    companion object {
        private const val TAG: String = "TMLifecycleCallbacks"
    }

    override fun onLeaveMeeting(type: Int, code: Int, msg: String, meetingCode: String) {
        WwLog.logAssert(TAG, "onLeaveMeeting!")
        // Exceptions from storing the uptime or notifying the service are caught and dropped, so
        // they do not leave this method.
        try {
            TMKV.setUptimeMillis(SystemClock.uptimeMillis())
            MeetingOpenApiService.instance.notifyLeaveMeeting(type, code, msg, meetingCode)
        } catch (throwable: Throwable) {

        }
    }

    override fun onMeetingInfo(meetingInfo: String, retInfo: String) {

    }

    override fun onPreloadComplete(inviteInfo: String, retInfo: String) {
        WwLog.logAssert(TAG, "preload complete!")
    }
}
