/*
 * Sends a document login request through MeetingOpenApiService and settles the deferred with the
 * response, or rejects it with error code -1 on any throwable.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.gylogin.proto.GyLoginProto
import unnamed.Deferred2

suspend fun getMeetingDocLoginInfo(
    req: GyLoginProto.LoginReq,
    defer: Deferred2<GyLoginProto.LoginRsp, CgiError, Void>) {
    try {
        val rsp = MeetingOpenApiService.docLogin(req)
        defer.resolve(rsp)
    } catch (e: Throwable) {
        defer.reject(CgiError.makeExcept(-1, e.message))
    }
}
