package com.tencent.wework.meeting.ilink

import android.app.Activity
import android.app.AlertDialog
import unnamed.ILinkJoinParam

/**
 * The iLink meeting's calls to this account and the call to go back to: the last call joined stays as the one to
 * recover until it is cleared; when the app comes back without it running, the user is asked to rejoin it.
 */
object ILinkMeetingRingObserver {
    private var userVid: String? = null
    private var inView = false
    private var recovery: ILinkJoinParam? = null

    fun initObserver(vid: String?, hasInView: Boolean) {
        userVid = vid
        inView = hasInView
    }

    internal fun rememberJoin(param: ILinkJoinParam) {
        recovery = param
    }

    fun clearRecoveryParams() {
        recovery = null
    }

    fun checkAndStartRecoveryDialog(activity: Activity?) {
        val param = recovery ?: return
        if (activity == null || ILinkMeetingPluginApi.isInILinkMeeting()) return
        AlertDialog.Builder(activity)
            .setMessage("Rejoin the call?")
            .setPositiveButton("Rejoin") { _, _ -> ILinkMeetingPluginApi.joinVoip(activity, param) }
            .setNegativeButton("Cancel") { _, _ -> clearRecoveryParams() }
            .show()
    }

    /** The meeting's screen is in front: the ring of the call to this account ends. */
    fun stopRing() {
        com.tencent.weworklocal.voip.api.IVoipLocal.getInstance().stopVoipHighRing()
    }
}
