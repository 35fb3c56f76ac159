/*
 * Acts as the dialog-activity callback that shows the meeting advanced-limit dialog and settles
 * the join-check deferred. A shared BooleanRef keeps the dialog from being shown again once it has
 * appeared. Each of the three resolve paths (confirm, dismiss and activity destruction) checks
 * isResolved first, so whichever happens first supplies the result. All three resolve with the
 * same buildJoinCheckResult bundle, built from the stored meeting ID and reason code.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.os.Bundle
import com.tencent.wework.common.controller.DialogActivityUtil
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import kotlin.jvm.internal.Ref
import unnamed.AdvancedLimitDialogParams
import unnamed.Deferred2
import unnamed.ThreadUtil
import unnamed.WwLog

/**
 * Shows the meeting limit dialog once and resolves the deferred when the dialog
 * is confirmed, dismissed, or its activity is destroyed.
 */
class MeetingJoinLimitCheckListener(
    private val isMeetingAlertShown: Ref.BooleanRef,
    private val resp: TencentMeetingProtocol.TmMeetingJoinCheckRsp,
    private val defer: Deferred2<Bundle, CgiError, Void>,
    private val meetingId: Long,
    private val reasonCode: Int,
) : DialogActivityUtil.DialogCallback {

    override fun canShowDialog(superActivity: SuperActivity?): Boolean {
        return true
    }

    override fun onDialogShow(superActivity: SuperActivity?) {
        WwLog.logDebug("MeetingOpenApiService", "CheckMeetingJoin onDialogShow")
        if (isMeetingAlertShown.element) {
            WwLog.logDebug("MeetingOpenApiService", "CheckMeetingJoin hasShownDialog")
            return
        }
        // The dialog is posted 100 ms later, and the flag is set when the runnable runs rather
        // than here, so later onDialogShow calls return early only after that point.
        ThreadUtil.postDelayed(Runnable {
            isMeetingAlertShown.element = true
            MeetingAdvancedFuncCheckManager.showMeetingAdvancedLimitDialog(AdvancedLimitDialogParams().apply {
                activity = superActivity
                limitMsg = this@MeetingJoinLimitCheckListener.resp.limitMsg
                resp = this@MeetingJoinLimitCheckListener.resp
                onConfirm = {
                    if (!defer.isResolved()) {
                        WwLog.logDebug("MeetingOpenApiService", "CheckMeetingJoin resolve")
                        defer.resolve(MeetingOpenApiService.buildJoinCheckResult(this@MeetingJoinLimitCheckListener.meetingId, reasonCode))
                    }
                }
                // Unlike confirm, dismissing also finishes the host activity after resolving.
                onDismiss = {
                    if (!defer.isResolved()) {
                        WwLog.logDebug("MeetingOpenApiService", "CheckMeetingJoin OnDismissListener resolve")
                        defer.resolve(MeetingOpenApiService
                            .buildJoinCheckResult(this@MeetingJoinLimitCheckListener.meetingId, reasonCode))
                    }
                    superActivity?.finish()
                }
            })
        }, 100)
    }

    /**
     * Fallback for when the activity goes away before confirm or dismiss has settled the deferred,
     * so the caller still receives a result.
     */
    override fun onActivityDestroy(superActivity: SuperActivity?) {
        WwLog.logDebug("MeetingOpenApiService", "CheckMeetingJoin onActivityDestroy")
        if (!defer.isResolved()) {
            WwLog.logDebug("MeetingOpenApiService", "CheckMeetingJoin onActivityDestroy resolve")
            defer.resolve(MeetingOpenApiService.buildJoinCheckResult(meetingId, reasonCode))
        }
    }
}
