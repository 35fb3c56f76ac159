package com.tencent.wework.meeting.ilink

import android.content.Context
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.logic.ILinkVoipService
import com.tencent.wework.foundation.model.ILinkMeetingRoomAlertPromise
import com.tencent.wework.foundation.model.pb.IlinkliveModel
import com.tencent.wework.foundation.model.pb.IlinkvoipModel
import unnamed.ILinkJoinParam

/** The iLink meeting (a meeting held over the talk-room engine): whether one runs on this device. */
object ILinkMeetingPluginApi {
    @Volatile
    private var activeMeetingId: Long = 0L

    @Volatile
    private var sdkReady = false

    /** The last alert the room asked to play (0: none). */
    @Volatile
    var lastAlertType: Int = 0
        private set

    fun isMeetingActive(): Boolean = activeMeetingId != 0L

    fun isInILinkMeeting(): Boolean = isMeetingActive()

    /** Whether the meeting of that id is the one running here. */
    fun isInILinkMeeting(meetingId: Long, meetingCode: String?): Boolean = meetingId != 0L && meetingId == activeMeetingId

    fun initSdk() {
        sdkReady = true
    }

    fun isSdkReady(): Boolean = sdkReady

    /** The device as the meeting sees it. */
    fun getDeviceInfo(): IlinkliveModel.ILinkDeviceInfo = IlinkliveModel.ILinkDeviceInfo()

    /** Joins the call's room; once the engine has let this device in, the meeting runs here. */
    fun joinVoip(context: Context?, param: ILinkJoinParam?) {
        param ?: return
        val info = IlinkvoipModel.JoinInfo().apply { groupid = param.roomId }
        ILinkVoipService.getILinkVoipService().JoinRoom(MessageNano.toByteArray(info)) { err, _ ->
            if (err == 0) {
                activeMeetingId = ILinkVoipService.getILinkVoipService().roomId
                ILinkMeetingRingObserver.rememberJoin(param)
            }
        }
    }

    /** Started a call: the room the engine made is the meeting running here. */
    fun onStarted(roomId: Long) {
        activeMeetingId = roomId
    }

    fun leave() {
        activeMeetingId = 0L
        ILinkVoipService.getILinkVoipService().Hangup(0)
    }

    fun onRoomNeedPlayAlert(alertType: Int, promise: ILinkMeetingRoomAlertPromise?) {
        lastAlertType = alertType
    }

    /** Calls a member of the running meeting again. */
    fun reCallMember(meetingId: Long, memberId: Long) {
        if (!isInILinkMeeting(meetingId, null)) return
        val info = IlinkvoipModel.InviteInfo().apply { calleeList = longArrayOf(memberId) }
        ILinkVoipService.getILinkVoipService().Add(MessageNano.toByteArray(info), null)
    }

    /** Asks the meeting's host to pick members to add to the running meeting (told how many are in). */
    fun startMemberSelected(meetingId: Long) {
        if (!isInILinkMeeting(meetingId, null)) return
        com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingPluginApi.inviteMember(ILinkVoipService.getILinkVoipService().members.size)
    }
}
