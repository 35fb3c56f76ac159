package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol

/** The server's answer to a join check, as the checks read it. */
class CheckMeetingJoinRsp private constructor(pb: TencentMeetingProtocol.TmMeetingJoinCheckRsp) {
    val inaccessibleReason: Int = pb.inaccessibleReason
    /** The colleagues who share the corp's free meeting quota and are in a meeting. */
    val profileShareVidList = VidList(pb.profileShareVidList)
    val meetingProfileShareStatus = UInt32(pb.meetingProfileShareStatus)

    class VidList(private val vids: LongArray?) {
        fun toLongList(): List<Long>? = vids?.toList()
    }

    class UInt32(private val value: Int) {
        fun get(): Int = value
    }

    companion object {
        @JvmStatic
        fun setFromPbOrNull(pb: TencentMeetingProtocol.TmMeetingJoinCheckRsp?): CheckMeetingJoinRsp? =
            pb?.let { CheckMeetingJoinRsp(it) }
    }
}
