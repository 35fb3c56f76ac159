package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Activity
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.ShareMeetingReq
import com.tencent.wework.tencent_meeting.shareMeeting
import unnamed.MeetingIdFormatter

/** Shares a meeting: its card (id, number and subject) is forwarded to the conversations picked. */
object TmMeetingShareUtil {
    @JvmStatic
    fun shareMeeting(activity: Activity?, item: TencentMeetingProtocol.TmMeetingRecordItem) {
        MeetingOpenApiService.shareMeeting(ShareMeetingReq().apply {
            meetingId = MeetingIdFormatter.format(item.meetingId)
            meetingCode = item.meetingCode
            fromMeetingInfo = 1
            meetingTheme = String(item.subject, Charsets.UTF_8)
        })
    }

    /** A web page's ask to share a meeting: its card (id, number, link and subject) goes to the conversations picked. */
    @JvmStatic
    fun shareForJsapi(activity: Activity?, param: com.tencent.wework.meeting.api.MeetingCopyLinkJsapi_Param?) {
        param ?: return
        MeetingOpenApiService.shareMeeting(ShareMeetingReq().apply {
            meetingId = MeetingIdFormatter.format(param.meetingId)
            meetingCode = param.meetingCode ?: ""
            meetingUrl = param.meetingUrl ?: ""
            meetingTheme = param.subject ?: ""
        })
    }
}
