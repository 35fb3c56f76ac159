package unnamed

import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.foundation.model.pb.WwPvmerge
import com.tencent.weworklocal.foundation.model.User

/** Whether a call can be placed with the members: at least one, each with a vid, none twice. */
object MemberListValidator {
    @JvmStatic
    fun isPvMergeMembersValid(members: WwPvmerge.PVMergeMemberList): Boolean =
        isVidListValid(members.memberList?.map { it.vid } ?: emptyList())

    @JvmStatic
    fun isUserListValid(members: List<User>): Boolean = isVidListValid(members.map { it.remoteId })

    @JvmStatic
    fun isMeetingMembersValid(members: Array<VoipConference.MeetingMember>): Boolean = isVidListValid(members.map { it.memberVid })

    private fun isVidListValid(vids: List<Long>): Boolean = vids.isNotEmpty() && vids.all { it != 0L } && vids.toSet().size == vids.size
}
