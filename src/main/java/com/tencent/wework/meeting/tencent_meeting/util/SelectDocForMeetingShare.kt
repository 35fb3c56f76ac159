/*
 * Runs document selection for meeting sharing. It records the meeting ids on
 * MeetingOpenApiService, gets attachments from selectSharingDoc, filters them and picks one file
 * through getRecentOpenedFile. Outside a meeting it shows an alert and fails once the user
 * confirms. Otherwise it requests file-operation permission, and the result arrives through
 * permissionDefer. A granted result with a user click hands off to fetchDocShareCode in
 * GlobalScope, which resolves defer and finishes the activity. Every failure path resolves defer
 * with succ false rather than rejecting it.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.utils.toStringSafe
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.MeetingSelectShareDocRsp

import kotlinx.coroutines.GlobalScope

import unnamed.DialogHelper2
import unnamed.Deferred2
import unnamed.FlutterIntentFactory
import unnamed.StringRes
import unnamed.WwLog
import unnamed.launchTask

// 选择文档用于会议共享
internal suspend fun runSelectDocForMeetingShare(
    req: TencentMeetingProtocol.MeetingSelectShareDocReq,
    activity: SuperActivity,
    defer: Deferred2<MeetingSelectShareDocRsp, CgiError, Void>
) {
    try {
        val instance = MeetingOpenApiService
        // The ids are stored on the shared service object before any of its calls below, and the
        // debug log reads them back from there.
        instance.curMeetingId = req.tmMeetingid
        instance.curSubMeetingId = req.tmSubMeetingId
        val twAttachList = instance.selectSharingDoc(req)
        WwLog.logDebug("MeetingOpenApiService", "selectDocForMeetingShare", instance.curMeetingId, instance.curSubMeetingId)
        val cycleDocAttachList = instance.filterTencentDocMeetingDoc(twAttachList)
        WwLog.logDebug("MeetingOpenApiService", "selectDocForMeetingShare MeetingDocAttachListSize", cycleDocAttachList.size)
        val recentOpenedFile = instance.getRecentOpenedFile(cycleDocAttachList)
        // The meeting check runs only after the selection, filtering and recent-file calls above
        // have already returned.
        if (!TencentMeetingPluginApi.isInMeeting()) {
            val title: String = getString3(StringRes.notInMeetingTip)
            val confirm: String = getString3(StringRes.confirm)
            DialogHelper2.showAlert(activity, null, title, confirm, null) { _, _ ->
                defer.resolve(
                    MeetingSelectShareDocRsp().apply {
                        this.succ = false
                        this.errorMsg = "error"
                    }
                )
                // 结束Activity
                activity.finish()
            }
            // This returns before defer is resolved. Resolution happens only when the alert's
            // confirm button fires, and that same callback finishes the activity.
            return
        }

        // This bridges the callback built by onFileOperPermissionResult into the done handler
        // below, where fileOperPermission is also read.
        val permissionDefer = Deferred2<Boolean, Unit, Any?>()
        val fileOperPermission = FlutterIntentFactory.getInstance().getFileOperPermission(
                toStringSafe(recentOpenedFile.fileId),
                toStringSafe(recentOpenedFile.docId),
                "",
                "",
                onFileOperPermissionResult(permissionDefer, activity)
        )
        // A null result is treated the same as a denial, because only a value of exactly true
        // passes the check below.
        permissionDefer.done promise@{ hasPermission: Boolean? ->
            // 校验失败，中断分享程序
            if (hasPermission != true) {
                WwLog.logWarnDev("MeetingOpenApiService", "permissionDefer false")
                defer.resolve(
                        MeetingSelectShareDocRsp().apply {
                            this.succ = false
                            this.errorMsg = "error"
                        }
                )
                // 结束Activity
                activity.finish()
                return@promise
            }
            // 无操作权限，提示并中断分享程序
            else if (!fileOperPermission.userClicked()) {
                // This is reached when permission came back true but userClicked() returned false.
                // The alert's button handling comes from onNoPermissionPositive and
                // onNoPermissionNegative.
                DialogHelper2.showAlertWithListeners(
                        activity,
                        null,
                        WwUtil.getStringRes(StringRes.noPermissionTip),
                        getString3(StringRes.confirm),
                        null,
                        onNoPermissionPositive(activity),
                        onNoPermissionNegative(activity)
                )
                // This resolves at once, without waiting for the alert to be dismissed and without
                // finishing the activity here.
                defer.resolve(
                        MeetingSelectShareDocRsp().apply {
                            succ = false
                            errorMsg = "no permission"
                        }
                )
                return@promise
            }

            // 校验成功，往下走分享逻辑
            GlobalScope.launchTask {
                // fetchDocShareCode resolves defer and finishes the activity on both its success
                // path and its failure path.
                fetchDocShareCode(defer, activity, req, recentOpenedFile)
            }
        }
    } catch (e: Exception) {
        // This catches Exception, not Throwable as fetchDocShareCode does.
        WwLog.logError("MeetingOpenApiService", "selectDocForMeeting Exception", e)
        defer.resolve(
                MeetingSelectShareDocRsp().apply {
                    this.succ = false
                    this.errorMsg = e.message
                }
        )

        // 结束Activity
        activity.finish()
    }
}
