package com.tencent.wework.meeting.tencent_meeting.util

import android.widget.PopupWindow
import unnamed.MeetingJoinParam
import unnamed.WwLog

/** The limit popup was closed with its close button: the join goes no further; the caller hears CLOSED. */
class MeetingAdvancedDismissListener(private val param: MeetingJoinParam) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        WwLog.logDebug("MeetingAdvancedFuncCheckManager", "limit popup closed", param.meetingId)
        param.callback?.onResult(CLOSED)
    }

    companion object {
        const val CLOSED = 0
    }
}
