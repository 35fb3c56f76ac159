package com.tencent.wework.tencent_meeting

import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wework.tencent_meeting.api.ITencentMeeting

/**
 * Answers the SDK's connection query asked in a meeting: the state goes back while the SDK's meeting is the one
 * asked about; for another meeting the SDK hears 0 (not connected to it).
 */
class TmSdkInfoCallback(private val meetingCode: String, private val connectState: Int) : ITencentMeeting.TmSdkInfoCallback {
    override fun onTmSdkInfo(isInMeeting: Boolean, buildId: String, version: String, meetingCode: String, meetingId: Long,
                             isMainModel: Boolean, isJoiningMeeting: Boolean, allowInviteMember: Boolean) {
        TMSDK.getPreMeetingService().onConnectStateResult(if (isInMeeting && meetingCode == this.meetingCode) connectState else 0)
    }
}
