package com.tencent.wework.meeting.tencent_meeting.util

/** Results the meeting's join checks hand to their callers. */
object MeetingCommonUtil {
    /** The join check failed: no answer, or one that could not be read. */
    const val MEETING_JoinError = -1
}
