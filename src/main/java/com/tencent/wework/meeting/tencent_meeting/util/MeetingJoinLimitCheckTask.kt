/*
 * Runs a remote join check for a meeting and either resolves the deferred at once or hands it to a
 * MeetingJoinLimitCheckListener that shows a limit dialog. The SDK inaccessibility reason string
 * is mapped to a numeric code before the remote call. That code is also passed into the result
 * bundle.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.os.Bundle
import com.tencent.wework.common.controller.DialogActivityUtil
import com.tencent.wework.foundation.callback.CgiError
import kotlin.jvm.internal.Ref
import unnamed.Deferred2
import unnamed.WwLog

suspend fun meetingJoinLimitCheck(
    sdkInaccessReason: String,
    meetingId: Long,
    meetingCode: String,
    type: String,
    remainPreservationTime: Int,
    defer: Deferred2<Bundle, CgiError, Void>) {
    try {
        // Only "1120" maps to 2. For example, "1120" gives 2, while "1121" or any other string
        // gives 0.
        val reasonCode = when (sdkInaccessReason) {
            "1120" -> {
                2
            }
            else -> {
                0
            }
        }
        WwLog.logDebug("MeetingOpenApiService", "CheckMeetingJoin",
            meetingId, meetingCode, type, sdkInaccessReason, reasonCode, remainPreservationTime)
        val mts = MeetingOpenApiService
        val rsp = mts.checkMeetingJoinRemote(meetingId, meetingCode, reasonCode, remainPreservationTime)
        // With no limit message, or with an inaccessible reason of 0, no dialog is shown and the
        // deferred resolves immediately.
        if (rsp.limitMsg == null || rsp.inaccessibleReason == 0) {
            WwLog.logDebug("MeetingOpenApiService", "CheckMeetingJoin invalid limitMsg",
                rsp.limitMsg?.inaccessibleReason, rsp.inaccessibleReason)
            defer.resolve(mts.buildJoinCheckResult(meetingId, reasonCode))
            return
        }

        // A new BooleanRef is created for each call, so the show-once guard covers only this
        // check; the listener settles the deferred later.
        DialogActivityUtil.showInDialogActivity(MeetingJoinLimitCheckListener(
            Ref.BooleanRef(), rsp, defer, meetingId, reasonCode
        ))
    } catch (e: Exception) {
        WwLog.logAssert("MeetingOpenApiService", "CheckMeetingJoin", e)
        defer.reject(CgiError.makeExcept(-1, e.message))
    }
}
