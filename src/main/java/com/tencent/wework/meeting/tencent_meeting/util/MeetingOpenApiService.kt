package com.tencent.wework.meeting.tencent_meeting.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.gylogin.proto.GyLoginProto
import unnamed.ActivityResultListener
import unnamed.MeetingState
import unnamed.WwLog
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

    /** The object itself, for callers that reach it as `MeetingOpenApiService.instance`. */
    @JvmStatic
    val instance: MeetingOpenApiService
        get() = this

    /** Signs in to a meeting's documents with the code from the meeting's doc link. */
    suspend fun docLogin(req: GyLoginProto.LoginReq): GyLoginProto.LoginRsp = suspendCoroutine { c ->
        MeetingPluginService.getService().DocLogin(req)
            .done { c.resume(it) }
            .fail { c.resumeWithException(IllegalStateException("DocLogin ${it.errcode} ${it.errmsg}")) }
    }

    /** The version of the document's offline package. */
    suspend fun getDocOfflineVersion(docId: String): String = suspendCoroutine { c ->
        MeetingPluginService.getService().GetDocOfflineVersion(docId)
            .done { c.resume(it) }
            .fail { c.resumeWithException(IllegalStateException("GetDocOfflineVersion ${it.errcode} ${it.errmsg}")) }
    }

    /** The SDK tells that the user left the meeting (type, code and message say why). */
    fun notifyLeaveMeeting(type: Int, code: Int, msg: String, meetingCode: String) {
        WwLog.logDebug("MeetingOpenApiService", "notifyLeaveMeeting", type, code, msg, meetingCode)
        MeetingState.Instance.setInMeeting(false)
        MeetingState.Instance.setJoiningMeeting(false)
    }

    /** Starts the screen of the intent from the activity and suspends until it gives its result. */
    suspend fun openAlbum(activity: SuperActivity, intent: Intent): ActivityResult = suspendCoroutine { c ->
        val requestCode = REQUEST_OPEN_ALBUM
        activity.addActivityCallbacks(object : ActivityResultListener {
            override fun onActivityResult(code: Int, resultCode: Int, data: Intent?): Boolean {
                if (code != requestCode) return false
                activity.removeActivityCallbacks(this)
                c.resume(ActivityResult(resultCode, data))
                return true
            }
        })
        activity.startActivityForResult(intent, requestCode)
    }

    /** The share code of a document for the meeting it is shared in, and the link prefix it opens under. */
    suspend fun getDocCodeByDocId(req: TencentMeetingProtocol.GetDocCodeByDocIdReq): TencentMeetingProtocol.GetDocCodeByDocIdRsp =
        suspendCoroutine { c ->
            MeetingPluginService.getService().GetDocCodeByDocId(req)
                .done { c.resume(it) }
                .fail { c.resumeWithException(IllegalStateException("GetDocCodeByDocId ${it.errcode} ${it.errmsg}")) }
        }

    private const val REQUEST_OPEN_ALBUM = 0x6d61
}
