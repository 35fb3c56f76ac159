package unnamed

import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.multitalk.data.VoipEvent
import com.tencent.wework.multitalk.model.BaseTalkModel

/**
 * The host's controls of the meeting in progress: a member's microphone and camera, taking a member out, handing the
 * meeting over, and the members' requests to the host (kept until the host answers them).
 */
class MeetingModel {
    private val call: BaseTalkModel
        get() = CallTypeProvider.getCurrentCall()

    /** The corp's meetings hold more members with video (the corp's setting "meeting.limitUpgraded"). */
    fun isLimitUpgraded(): Boolean = stubs.engine.EngineStore.get().getBool("meeting.limitUpgraded", false)

    /** The most members with their camera on at once. */
    fun getVideoLimit(): Int = if (isLimitUpgraded()) 25 else 9

    fun getMeetingId(): Long = call.meetingId

    fun getSelfVid(): Long = AccountManager2.getSelfVid()

    /** A meeting booked for a room is handed over only after the host confirms (the corp's setting). */
    fun isHostTransferRestricted(): Boolean =
        stubs.engine.EngineStore.get().getBool("meeting.hostTransferRestricted", false)

    /** The member's phone has no microphone for the meeting (device flag 1). */
    fun isMicBlocked(vid: Long): Boolean = FlagUtil.hasFlag(call.meetingState.deviceFlags[vid] ?: 0, 1)

    fun getControlApply(vid: Long): ControlApplyItem? = applies[vid]

    /** The member asked the host for this (bit 1 the microphone, bit 2 the camera). */
    fun addControlApply(vid: Long, subtype: Int) {
        val msg = VoipConference.PVControlApplyMsg()
        msg.subtype = subtype or (applies[vid]?.applyMsg?.subtype ?: 0)
        applies[vid] = ControlApplyItem(msg)
    }

    /** The host answered the member's request of this kind (1 the microphone, 2 the camera). */
    fun clearControlApply(vid: Long, kind: Int) {
        val item = applies[vid] ?: return
        val rest = item.applyMsg.subtype and kind.inv()
        if (rest == 0) {
            applies.remove(vid)
        } else {
            item.applyMsg.subtype = rest
        }
    }

    fun removeMember(vid: Long) {
        applies.remove(vid)
        call.removeMember(vid)
    }

    /**
     * The host's control of type (1 or 3 opens a microphone, 2 or 4 closes it, kind 1; 3 opens and 4 closes a camera,
     * kind 2; 7 takes the members out, 9 hands the meeting to the member) on the members of vids. The callback hears
     * the answer: 0 and user1 1 when it was done, user1 0 when the meeting's camera limit is reached, -1 when this
     * account does not run the call (and the control is not on itself).
     */
    fun handleMeetingControl(type: Int, kind: Int, flags: Int, vids: LongArray, callback: (Int, String?, Int) -> Unit) {
        val meeting = call
        if (!meeting.hasRole() && !vids.all { it == getSelfVid() }) {
            callback(-1, "not the host", 0)
            return
        }
        when {
            type == 7 -> vids.forEach { removeMember(it) }
            type == 9 -> vids.forEach { meeting.transferHost(it) }
            kind == 2 -> {
                val open = type == 3
                if (open && meeting.memberVidList.count { meeting.isVideoOn(it) } + vids.size > getVideoLimit()) {
                    callback(0, "", 0)
                    return
                }
                vids.forEach { meeting.meetingState.videoOpen[it] = open }
            }
            else -> vids.forEach { meeting.meetingState.audioOpen[it] = type == 1 || type == 3 }
        }
        meeting.notifyEvent(VoipEvent.STATE_MEMBER_CHANGE)
        callback(0, "", 1)
    }

    companion object {
        private val applies = HashMap<Long, ControlApplyItem>()
    }
}
