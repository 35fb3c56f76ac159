/*
 * Opens the meeting schedule screen in modify mode for an existing meeting. The meeting id and URL
 * give a share code, which is used to fetch the occurrence passed in MeetingScheduleParams. Any
 * exception is only logged, so callers get no failure signal.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.common.utils.WwUtil
import unnamed.EnterpriseServiceProvider
import unnamed.LogUtil
import unnamed.MeetingScheduleParams

internal suspend fun MeetingOpenApiService.startMeetingModifyActivity(meetingId: Long, meetingUrl: String) {
    try {
        val meetingUId = this.fetchShareCode(meetingId, meetingUrl)
        val corMeetingInfo = this.fetchCalOccurrence(meetingUId)
        LogUtil.info("MeetingOpenApiService", "startMeetingModifyActivity", meetingId, meetingUId)
        EnterpriseServiceProvider.get().startMeetingScheduleOrModifyActivity(WwUtil.appContext, MeetingScheduleParams().apply {
            occurrence = corMeetingInfo
            isModify = true
            source = 22
        })
    } catch (ex: Exception) {
        LogUtil.error("MeetingOpenApiService", "startMeetingModifyActivity Fail", ex)
    }
}
