package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.foundation.callback.CgiError

/** Told the meeting made for a conversation (its id, code and link), or the error. */
abstract class MediaSetMeetingCallbackWrapper {
    abstract fun onCgiResponsed(cgiError: CgiError?, scheduleId: Long, meetingCode: String?, url: String?)

    abstract fun onCgiError(cgiError: CgiError?)
}
