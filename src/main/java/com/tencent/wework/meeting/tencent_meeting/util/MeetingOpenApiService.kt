package com.tencent.wework.meeting.tencent_meeting.util

import android.os.Bundle
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** The app's side of the meeting SDK's requests. */
object MeetingOpenApiService {

    /** What the SDK gets back from a join check: the meeting and the reason it gave (0: none). */
    fun buildJoinCheckResult(meetingId: Long, reasonCode: Int): Bundle = Bundle().apply {
        putLong("meeting_id", meetingId)
        putInt("reason_code", reasonCode)
    }

    /** Asks the server whether the meeting may be joined, with the SDK's reason and the time the meeting keeps. */
    suspend fun checkMeetingJoinRemote(
        meetingId: Long,
        meetingCode: String,
        reasonCode: Int,
        remainPreservationTime: Int,
    ): TencentMeetingProtocol.TmMeetingJoinCheckRsp = suspendCoroutine { c ->
        val req = TencentMeetingProtocol.TmMeetingJoinCheckReq()
        req.meetingId = meetingId
        req.meetingCode = meetingCode
        req.scene = MeetingAdvancedFuncCheckManager.FromScene.JOIN.scene
        req.sdkInaccessibleReason = reasonCode
        req.remainPreservationTime = remainPreservationTime
        MeetingPluginService.getService().CheckMeetingJoin(req)
            .done { c.resume(it) }
            .fail { c.resumeWithException(IllegalStateException("CheckMeetingJoin ${it.errcode} ${it.errmsg}")) }
    }
}
