package com.tencent.wework.meeting.tencent_meeting.util

/** Why the server says a meeting can't be joined (TmMeetingJoinCheckRsp.inaccessibleReason; 0: it can). */
enum class InaccessibleReason(private val value: Int) {
    FunctionNotAccessible(1),
    FreeMeetingConcurrencyLimit(2);

    fun get(): Int = value
}
