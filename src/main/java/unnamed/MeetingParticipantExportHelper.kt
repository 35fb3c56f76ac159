/*
 * Exports a meeting's participant list through the meeting plugin service and tracks progress in
 * one shared dialog. startExport resets the object's state, then either shows a disabled notice or
 * opens the dialog and sends the export request. The response stores the task id and starts
 * polling. Each poll result ends in success or an error, or reposts the poll after 2000 ms. Once
 * the poll count or elapsed time passes its limit, the dialog turns into a waiting view that lets
 * the user stop polling. All state lives in the object's fields, so one export is tracked at a
 * time.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.notice.controller.NoticeExportDialog
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import kotlin.jvm.JvmStatic

/**
 * 视频会议参会者导出帮助类
 */
object MeetingParticipantExportHelper {
    /**
     * Poll count at which the waiting view appears. With one immediate poll and a repost every
     * 2000 ms after each response, the 20th poll comes at least 38 seconds after the first.
     */
    private const val mExportTimeOutNumber = 20
    private var activity: Activity? = null
    private var mQueryExportDataCount = 0
    private var meetingId: Long = 0 //视频会议id
    private var subMeetingId: String = ""
    private var taskId: ByteArray? = null
    /**最大查询时间**/
    private var mMaxQueryTime = 0
    /**导出开始时间**/
    private var mExportStartTime: Long = 0
    /**
     * Set once the waiting view is shown, so it is configured only once per export. Only
     * startExport clears it.
     */
    private var exporting = false
    /**导出描述**/
    private var exportDesc = ""
    /**导出对话框对话框描述文字**/
    private var dialogDesc = ""
    private var mHintMsg = ""
    private var noticeDialog: NoticeExportDialog? = null
    /**
     * Held in a field so the same instance is passed to postDelayed and removeCallbacks.
     */
    private val mExportDataQueryRunnable = Runnable { queryExportData() }
    private fun queryExportData() {
        // Does nothing until a start response has stored a task id. startExport clears the id.
        if (taskId == null) {
            return
        }
        logDebug("MeetingExportParticipantHelper", "mExportDataQueryRunnable run")
        mQueryExportDataCount++
        logDebug("MeetingExportParticipantHelper", "mExportDataQueryRunnable mQueryExportDataCount", mQueryExportDataCount)
        // Reaching either limit shows the waiting view, but polling continues. Example: with
        // mMaxQueryTime 30, any poll more than 30000 ms after the start switches the view.
        if (mQueryExportDataCount >= mExportTimeOutNumber) {
            showWaitingDialog()
        }
        if (System.currentTimeMillis() - mExportStartTime > mMaxQueryTime * 1000) {
            showWaitingDialog()
        }
        val service = MeetingPluginService.getService()
        if (service != null) {
            val req = TencentMeetingProtocol.ExportMeetingAttendListQueryReq()
            req.taskid = taskId
            req.meetingId = meetingId //会议ID
            req.subMeetingId = subMeetingId //子会议ID
            service.QueryMeetingAttendList(req) { errorCode, oriMsg, payload -> onQueryExportData(errorCode, oriMsg, payload) }
        }
    }

    private fun onQueryExportData(errorCode: Int, oriMsg: String?, payload: ByteArray?) {
        val rsp = TencentMeetingProtocol.ExportMeetingAttendListQueryRsp.parseFrom(payload)
        val msg = toUtf8String(rsp.hintMsg) //通知
        logDebug("MeetingExportParticipantHelper", "QueryExportGroupMsg", errorCode, oriMsg, rsp.status, taskId?.let { toUtf8String(it) }, rsp.resultUrl,
                msg)
        // Status 1 means done, 2 means failed, and any other value means still running. A nonzero
        // errorCode ignores the status and shows the error.
        if (errorCode == 0) {
            if (rsp.status == 1) { //导出成功
                handleExportResult(true, false, rsp.resultUrl, msg)
            } else if (rsp.status == 2) { //导出失败
                handleExportResult(false, true, "", msg)
            } else {
                //继续
                handleExportResult(false, false, "", msg)
            }
        } else { //导出失败
            showExportError(oriMsg)
        }
    }

    /**
     * @param meetingId       会议id
     * @param subMeetingId    子会议ID
     */
    private fun onNewExportResponse(
            meetingId: Long, subMeetingId: String, errorCode: Int, oriMsg: String?, payload: ByteArray?) { //导出参与人接口
        logDebug("MeetingExportParticipantHelper", "doNewExport errorCode", errorCode, oriMsg)
        val rsp = TencentMeetingProtocol.ExportMeetingAttendListRsp.parseFrom(payload)
        // Stores the ids and timing in the shared fields that later polls read. It then runs the
        // first poll at once on the current thread instead of posting it.
        if (errorCode == 0 && rsp != null) {
            mExportStartTime = System.currentTimeMillis()
            this.meetingId = meetingId
            this.subMeetingId = subMeetingId
            mMaxQueryTime = rsp.maxQueryTime
            taskId = rsp.taskid
            mExportDataQueryRunnable.run()
            logDebug("MeetingExportParticipantHelper", "mExportStartTime", mExportStartTime, "mMaxQueryTime", mMaxQueryTime)
        } else {
            showExportError(oriMsg)
        }
    }

    private fun onCancelClick(dialog: DialogInterface, i: Int) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so the disabled notice closes only on its confirm
        // button.
        if (i == -1) {
            dialog.dismiss()
        }
    }

    private fun onExportDialogClick(dialogInterface: DialogInterface, i: Int) {
        // Either the positive (-1) or negative (-2) button closes the result dialog and drops the
        // reference.
        if (i == -2 || i == -1) {
            if (noticeDialog != null) {
                noticeDialog!!.dismiss()
            }
            noticeDialog = null
        }
    }

    private fun onQueryDialogClick(dialogInterface: DialogInterface, i: Int) {
        // Only the negative button acts: it removes any pending poll and closes the dialog.
        if (i == -2) {
            ThreadUtil.removeCallbacks(mExportDataQueryRunnable)
            if (noticeDialog != null) {
                noticeDialog!!.dismiss()
            }
            noticeDialog = null
        }
    }

    /**
     * @param strInNoticeDialog 追加于提示弹框上方的文案描述
     * @param meetingId         会议id
     * @param subMeetingId      子会议ID
     */
    @JvmStatic
    fun startExport(context: Activity?, strInNoticeDialog: String, meetingId: Long, subMeetingId: String) {
        if (context == null) {
            return
        }
        // Resets the per-export fields, since the object keeps them from the previous call.
        activity = context
        mQueryExportDataCount = 0
        taskId = null
        exporting = false
        exportDesc = strInNoticeDialog //追加于提示弹框上方的文案描述
        if (ActivityStack.getInstance().isDisableDockDoc) {
            DialogHelper2.showConfirmDialog(activity, "", WwUtil.getString(StringRes8.export_doc_disabled_desc), WwUtil.getString(StringRes8.export_doc_disabled_confirm), "") { dialogInterface, i -> onCancelClick(dialogInterface, i) }
            return
        }
        // Chooses the description shown on the dialog. showExportSuccess reuses it when the server
        // sends no hint.
        dialogDesc = if (FlutterIntentFactory.getInstance().isCloudDiskAppEnabled) {
            WwUtil.getString(StringRes8.export_disk)
        } else {
            WwUtil.getString(StringRes8.export_doc)
        }
        logDebug("MeetingExportParticipantHelper", "mExportTimeOutNumber", mExportTimeOutNumber)
        showExportDialog(strInNoticeDialog, meetingId, subMeetingId)
    }

    /**
     * 展示正在等待弹框
     */
    private fun showExportDialog(strInNoticeDialog: String, meetingId: Long, subMeetingId: String) {
        // startExport, the only caller, has already set activity, so the !! holds here.
        noticeDialog = NoticeExportDialog(activity!!, strInNoticeDialog)
        if (noticeDialog != null) {
            noticeDialog!!.setDesc(dialogDesc)
            val wait = WwUtil.getString(StringRes8.meeting_info_member_in_export)
            noticeDialog!!.setHint(wait)
            noticeDialog!!.mode = 0
            noticeDialog!!.show()
        }

        val service = MeetingPluginService.getService()
        if (service != null) {
            val req = TencentMeetingProtocol.ExportMeetingAttendListReq()
            req.meetingId = meetingId //会议ID
            req.subMeetingId = subMeetingId //子会议ID
            // The callback captures the ids passed here, and onNewExportResponse copies them into
            // the shared fields.
            service.ExportMeetingAttendList(req) { errorCode, oriMsg, payload -> onNewExportResponse(meetingId, subMeetingId, errorCode, oriMsg, payload) }
        }
    }

    /**
     * 导出失败
     *
     * @param errMsg
     */
    private fun showExportError(errMsg: String?) {
        if (noticeDialog != null) {
            noticeDialog!!.dismiss()
        }
        noticeDialog = null
        // Null or empty server text falls back to the default failure description.
        val msg = if (errMsg.isNullOrEmpty()) WwUtil.getString(StringRes8.export_fail_default_desc) else errMsg
        val icon = WwUtil.getDrawableSafe(DrawableRes4.error_icon)
        DialogHelper2.showAlertDialog(activity, icon, WwUtil.getString(StringRes8.export_fail_title), msg, 1, WwUtil.getString(StringRes8.confirm), null, null)
    }

    /**
     * 导出成功
     *
     * @param exportedDocUrl  doc网址
     * @param exportedDescStr 描述文字
     */
    private fun showExportSuccess(exportedDocUrl: String?, exportedDescStr: String?) {
        // Reuses the open dialog and switches it to mode 1, whose open button opens the exported
        // document; if the dialog was already closed, nothing is shown.
        if (noticeDialog != null) {
            noticeDialog!!.setTitle(exportDesc)
            noticeDialog!!.setDesc(if (exportedDescStr.isNullOrEmpty()) dialogDesc else exportedDescStr)
            noticeDialog!!.setJumpText(WwUtil.getString(StringRes8.member_export_jump_desc))
            noticeDialog!!.mode = 1
            noticeDialog!!.setButtonListener { dialogInterface, i ->
                onExportDialogClick(dialogInterface, i)
                if (i == -1 && !exportedDocUrl.isNullOrEmpty()) {
                    CollectUrlChecker.getInstance().openDoc(exportedDocUrl, 0, activity)
                }
            }
        }
    }

    /**
     * @param isSuccess 是否成功
     * @param isFail    是否失败
     * @param url       链接
     * @param hintMsg   描述文字
     */
    private fun handleExportResult(isSuccess: Boolean, isFail: Boolean, url: String?, hintMsg: String?) {
        if (isSuccess) {
            // Success and failure both remove any pending poll before updating the dialog. The
            // continuing case stores the hint for the waiting view and reposts the poll after 2000
            // ms.
            ThreadUtil.removeCallbacks(mExportDataQueryRunnable)
            showExportSuccess(url, hintMsg)
        } else if (isFail) {
            ThreadUtil.removeCallbacks(mExportDataQueryRunnable)
            showExportError(hintMsg)
        } else {
            mHintMsg = hintMsg ?: ""
            ThreadUtil.postDelayed(mExportDataQueryRunnable, 2000)
        }
    }

    /**
     * 展示等待中弹框
     */
    private fun showWaitingDialog() {
        if (exporting) {
            return
        }
        exporting = true
        if (noticeDialog != null) {
            // Uses the latest hint saved by handleExportResult, or a default wait text if there is
            // none.
            val desc = if (mHintMsg.isEmpty()) WwUtil.getString(StringRes8.export_wait_desc) else mHintMsg
            noticeDialog!!.setTitle(desc)
            noticeDialog!!.mode = 0
            noticeDialog!!.setCloseVisible(true)
            val close = WwUtil.getString(StringRes8.member_export_close_desc)
            noticeDialog!!.setCloseText(close)
            // Swaps the listener so that the negative button now stops polling through
            // onQueryDialogClick.
            noticeDialog!!.setButtonListener { dialogInterface, i -> onQueryDialogClick(dialogInterface, i) }
        }
    }
}
