package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.common.utils.WwUtil
import unnamed.ApplicationHolder
import unnamed.DialogHelper2
import unnamed.MeetingJoinParam
import unnamed.StringRes8
import unnamed.WwLog

/**
 * The corp's free meeting quota is shared: when the colleagues sharing it are in meetings, a join is refused and
 * the user is told how many of them are.
 */
object MeetingFreeProfileShareCheckManager {
    fun showDialog(vids: List<Long>, param: MeetingJoinParam, uint32Status: Int) {
        WwLog.logDebug("MeetingFreeProfileShareCheckManager", "showDialog", vids.size, uint32Status)
        val context = ApplicationHolder.getTopActivity() ?: param.context
        DialogHelper2.showConfirmDialog(
            context,
            WwUtil.getStringRes(StringRes8.profileShareTitle),
            WwUtil.appContext.getString(StringRes8.profileShareContent, vids.size),
            WwUtil.getStringRes(StringRes8.installAppButton),
            null
        )
    }
}
