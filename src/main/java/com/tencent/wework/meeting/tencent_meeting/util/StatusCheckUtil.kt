package com.tencent.wework.meeting.tencent_meeting.util

import android.content.Context
import android.content.DialogInterface
import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import unnamed.AudioManagerHolder
import unnamed.DialogHelper2
import unnamed.MeetingLogUtilKt

/**
 * The account's meeting status checks, asked before a meeting screen opens: each check answers true when the caller
 * must stop, and then has told the user why (a notice over context, else over the top screen; listener hears its button).
 */
object StatusCheckUtil {
    /** Nothing else holds the account: a meeting may be created or joined. */
    const val FREE = 0

    /** The account's meeting device is in a meeting. */
    const val IN_CLOUD = 1

    /** A call holds the audio device. */
    const val IN_VOIP = 2

    @JvmStatic
    @JvmOverloads
    fun checkMeetingSpam(code: String, context: Context? = null, listener: DialogInterface.OnClickListener? = null): Boolean {
        if (!MeetingPluginService.getService().IsMeetingSpam()) {
            return false
        }
        showNotice(code, R.string.meeting_status_spam, context, listener)
        return true
    }

    @JvmStatic
    @JvmOverloads
    fun checkMeetingExceed(code: String, context: Context? = null, listener: DialogInterface.OnClickListener? = null): Boolean {
        if (!MeetingPluginService.getService().IsMeetingExceed()) {
            return false
        }
        showNotice(code, R.string.meeting_status_exceed, context, listener)
        return true
    }

    @JvmStatic
    @JvmOverloads
    fun checkMeetingNoPermission(code: String, context: Context? = null, listener: DialogInterface.OnClickListener? = null): Boolean {
        if (MeetingPluginService.getService().HasMeetingCreatePermission()) {
            return false
        }
        showNotice(code, R.string.meeting_status_no_permission, context, listener)
        return true
    }

    /**
     * What holds the account now: the meeting device first, then (with checkVoip) a call on the audio device, else
     * FREE.
     */
    @JvmStatic
    fun checkHasCreateRight(checkVoip: Boolean): Int {
        if (MeetingPluginService.getService().IsInCloudMeeting()) {
            return IN_CLOUD
        }
        if (checkVoip && AudioManagerHolder.get().isVoipWorking()) {
            return IN_VOIP
        }
        return FREE
    }

    @JvmStatic
    fun isStatusIdle(): Boolean = checkHasCreateRight(true) == FREE

    private fun showNotice(code: String, message: Int, context: Context?, listener: DialogInterface.OnClickListener?) {
        MeetingLogUtilKt.logInfo("StatusCheckUtil", code, "blocked")
        val host = context ?: WwUtil.getTopActivity() ?: return
        DialogHelper2.showConfirmDialog(host, null, host.getString(message), host.getString(R.string.meeting_status_got_it), null, listener)
    }
}
