package unnamed

import com.tencent.wework.foundation.model.pb.VoipConference

/** What the meeting list reads of a booked meeting's members. */
class MeetingMemberHelper {
    /** Whether the member has been removed from the meeting (its status 2). */
    fun isRemoved(member: VoipConference.MeetingMember): Boolean = member.status == STATUS_REMOVED

    companion object {
        const val STATUS_REMOVED = 2

        @JvmStatic
        val instance = MeetingMemberHelper()
    }
}
