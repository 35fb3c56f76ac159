package com.tencent.wework.meeting.ilink

import android.content.Context
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.logic.ILinkVoipService
import com.tencent.wework.foundation.model.ILinkMeetingRoomAlertPromise
import com.tencent.wework.foundation.model.pb.IlinkliveModel
import com.tencent.wework.foundation.model.pb.IlinkvoipModel
import android.content.Intent
import android.net.ConnectivityManager
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.meeting.ilink.flutter.ILinkMeetingActivity
import unnamed.AudioManagerHolder
import unnamed.DeviceEventHolder
import unnamed.EnterRoomInfo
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
                sessionId++
                DeviceEventHolder.handler = holdOnHandler
                openMeetingScreen(context)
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

    /** The topic on which the meeting's screen is told of its room and asked to close. */
    const val SCREEN_TOPIC = "ILinkMeetingActivityController"

    @Volatile
    private var inviteType: Int = AudioManagerHolder.INVITE_VOICE

    /** Counts the joins on this device: each join is a session of its own. */
    @Volatile
    private var sessionId: Long = 0L

    /** A tip to show once the meeting's screen is gone (why the meeting was left); null for none. */
    @Volatile
    var pendingExitTips: String? = null

    /** A phone call of the device's own holds the meeting's audio until it ends. */
    private val holdOnHandler = object : DeviceEventHolder.HoldOnHandler {
        override fun startHoldOn() = ILinkVoipService.getILinkVoipService().SwitchAudio(false)

        override fun endHoldOn() = ILinkVoipService.getILinkVoipService().SwitchAudio(true)
    }

    fun setInviteType(type: Int) {
        inviteType = type
    }

    /** The room the running meeting entered; null when none runs. */
    fun enterRoomInfo(): EnterRoomInfo? =
        if (isMeetingActive()) EnterRoomInfo(activeMeetingId, null, inviteType, sessionId) else null

    private fun openMeetingScreen(context: Context?) {
        val from = context ?: WwUtil.appContext
        val intent = ILinkMeetingActivity.createIntent(from)
        if (from !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    /** The device's network as the meeting is told of it: its type name, and the subtype's when it has one. */
    @Suppress("DEPRECATION")
    fun getNetworkChangeParam(): String {
        val cm = WwUtil.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo ?: return "NONE"
        return if (info.subtypeName.isNullOrEmpty()) info.typeName else "${info.typeName}/${info.subtypeName}"
    }

    /**
     * Leaves the meeting of that session and closes its screen. Reason 0 is the user's own leave; reason 1 an
     * account change, of which the user is told once the screen is gone.
     */
    fun exitMeeting(sessionId: Long, meetingId: Long, subMeetingId: String?, reason: Int) {
        if (meetingId == 0L || meetingId != activeMeetingId || sessionId != this.sessionId) return
        activeMeetingId = 0L
        inviteType = AudioManagerHolder.INVITE_VOICE
        DeviceEventHolder.handler = null
        ILinkVoipService.getILinkVoipService().Hangup(reason)
        if (reason == 1) pendingExitTips = "You left the meeting because the account changed."
        WwUtil.getSingletonHelper().publish(SCREEN_TOPIC, 1001, 0, 0, null)
    }
}
