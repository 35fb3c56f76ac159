package com.tencent.wework.meeting.ilink.flutter

import android.app.AlertDialog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.meeting.ilink.ILinkMeetingPluginApi
import unnamed.ThreadUtil
import java.util.TimerTask

/**
 * After a meeting's screen is gone: waits for a screen of the app to be in front, shows it the tip of why the
 * meeting was left, and ends. Without a tip it ends at once.
 */
class ShowDialogTipsTask : TimerTask() {
    override fun run() {
        val tips = ILinkMeetingPluginApi.pendingExitTips
        if (tips == null) {
            cancel()
            return
        }
        val top = WwUtil.getTopActivity()
        if (top == null || top.isFinishing || top is ILinkMeetingActivity) return
        ILinkMeetingPluginApi.pendingExitTips = null
        cancel()
        ThreadUtil.runOnMainThread {
            AlertDialog.Builder(top).setMessage(tips).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
