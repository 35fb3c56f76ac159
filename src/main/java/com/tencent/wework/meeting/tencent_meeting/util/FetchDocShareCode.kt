/*
 * Fetches a document share code for the chosen file. It asks MeetingOpenApiService for a code
 * keyed by the request's meeting id and the file's docId. The returned code and URL prefix go into
 * a MeetingSelectShareDocRsp marked successful, which resolves the deferred before the activity is
 * finished. Any throwable also resolves the deferred rather than rejecting it, with succ false and
 * the exception message, so callers must check succ.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol

import unnamed.Deferred2
import unnamed.WwLog
import com.tencent.wework.common.utils.toUtf8String

internal suspend fun fetchDocShareCode(
        defer: Deferred2<TencentMeetingProtocol.MeetingSelectShareDocRsp, CgiError, Void>,
        superActivity: SuperActivity,
        req: TencentMeetingProtocol.MeetingSelectShareDocReq,
        fileItem: QyDiskProto.FileItem
) {
    try {
        val instance = MeetingOpenApiService
        // This request type comes from the foundation pb TencentMeetingProtocol, not from the
        // imported protocol class that is used for the response.
        val docCodeByDocIdReq = com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.GetDocCodeByDocIdReq()
        docCodeByDocIdReq.meetingid = req.tmMeetingid
        docCodeByDocIdReq.docid = fileItem.docId
        val docCodeByDocIdResp = instance.getDocCodeByDocId(docCodeByDocIdReq)
        val meetingSelectShareDocRsp = TencentMeetingProtocol.MeetingSelectShareDocRsp()
        meetingSelectShareDocRsp.docCode = toUtf8String(docCodeByDocIdResp.doccode)
        meetingSelectShareDocRsp.docUrlPrefix = toUtf8String(docCodeByDocIdResp.docCodeUrl)
        meetingSelectShareDocRsp.succ = true
        defer.resolve(meetingSelectShareDocRsp)
        // 结束Activity
        superActivity.finish()
    } catch (e: Throwable) {
        WwLog.logError(
                "MeetingOpenApiService", "GetDocShareCodeBySelectDocId", e.message
        )
        defer.resolve(
                TencentMeetingProtocol.MeetingSelectShareDocRsp().apply {
                    this.succ = false
                    this.errorMsg = e.message
                }
        )
        // 结束Activity
        superActivity.finish()
    }
}
