/*
 * Resolves the users chosen in a select-user request for its meeting and keeps only the first
 * element of the returned pair. It runs MeetingOpenApiService.selectUsers on them and resolves
 * defer with the result as Gson JSON. Any Exception rejects defer with code -1 and the exception's
 * message instead.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.google.gson.Gson
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol
import unnamed.Deferred2
import unnamed.MeetingLogUtilKt

private const val TAG = "MeetingOpenApiService"

suspend fun pstnSelectUsers(req: TencentMeetingProtocol.SelectUserReq, defer: Deferred2<String, CgiError, Void>) {
    try {
        val retList = MeetingOpenApiService
            .resolveSelectedUsers(req.selectedUsers, req.meetingId)
            .first
        val result = MeetingOpenApiService.selectUsers(req, retList)
        MeetingLogUtilKt.logDebug(TAG, "pstnSelectUsers Done", "SelectUser")
        defer.resolve(Gson().toJson(result))
    } catch (e: Exception) {
        defer.reject(CgiError.makeExcept(-1, e.message))
    }
}
