package com.tencent.wework.multitalk.controller.meeting.cloudmeeting

import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.statistics.SS
import unnamed.StartMeetingListener
import unnamed.VoipMeetingHelper
import unnamed.WwLog

/**
 * The answer to a meeting started at once from the meeting list (the helper has already listed it
 * and joins it): a started video or voice meeting is counted under its kind.
 */
class InstantMeetingCallback(private val openVideo: Boolean) : StartMeetingListener {
    override fun onResult(errorCode: Int, errMsg: String?, appoint: VoipConference.MeetingAppoint?) {
        WwLog.i(CloudMeetingMainActivity.TAG, "InstantMeetingCallback", errorCode, errMsg, appoint?.meetingId)
        if (errorCode == 0 && appoint != null) {
            SS.report(VoipMeetingHelper.STAT_CODE_MEETING,
                if (openVideo) "quick_meeting_video_started" else "quick_meeting_voice_started", 1)
        }
    }
}
