/*
 * Runs an export of customer group messages: it shows a progress dialog, sends an export request,
 * then polls the task until a download URL arrives or the poll limit is reached. All state sits in
 * the companion object (dialog, activity, task response, poll counter), so only one export is
 * tracked at a time, and each startExport resets it. Control goes startExport, beginExport, the
 * ExportGroupMsg callback, queryRunnable, the QueryExportGroupMsg callback and onExportResult.
 * That last step shows success, queues the next poll, or fails. Cancelling the dialog drops any
 * queued poll and passes the current task id to the optional callback.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface

import com.google.protobuf.nano.WireFormatNano
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.notice.controller.NoticeExportDialog
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.CollectUrlChecker as DocOpener

class CustomerGroupExportHelper {

    companion object {

        /**
         * Set only by beginExport or showExportingDialog; calling dismissExportDialog,
         * onExportFailed or showExportSuccess before either one throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var exportDialog: NoticeExportDialog

        /**
         * Counts the queries made for the current task and includes the one in flight; startExport
         * resets it to 0.
         */
        private var retryCount: Int = 0

        /**
         * Task response from ExportGroupMsg, holding the task id that polling needs; while it is
         * null, queryRunnable does nothing.
         */
        private var exportRsp: WwCustomer.ExportCustomerDataRsp? = null
        private const val retryInterval: Long = 1000
        /**
         * Traced: the first query runs at once with retryCount 1, and each unfinished result below
         * 20 queues another query. The 20th unfinished result fails, so there are at most 20
         * queries with 19 one-second waits between them.
         */
        private const val retryLimit = 20

        private var activity: Activity? = null

        /**
         * Kept as one fixed instance so ThreadUtil.removeTask can find and drop a queued poll.
         */
        private val queryRunnable = Runnable { doNewQueryExport() }

        private fun doNewQueryExport() {
            // Stops a poll that fires after startExport has cleared the previous task.
            if (exportRsp == null) {
                return
            }
            Logger3.logDebug("CustomerGroupSendExportHelper", "doNewExport mExportDataQueryRunnable run")
            // Counted before the query, so onExportResult compares the limit against a total that
            // includes this attempt.
            retryCount++

            CustomerServiceToolService.getService()
                    .QueryExportGroupMsg(WwCustomer.QueryExportCustomerDataReq().apply {
                        taskid = exportRsp!!.taskid
                    }) { ret, strErr, rsp ->
                Logger3.logInfo("CustomerGroupSendExportHelper", "QueryExportGroupMsg", ret, rsp)

                val isSuccess: Boolean
                val resultUrl: String
                // Done only when the call succeeded, status is 1 and downloadUrl is non-empty. A
                // transport error, another status or status 1 with empty bytes all count as
                // unfinished and go to the retry logic.
                if (ret == 0 && rsp != null && rsp.status == 1 && rsp.downloadUrl.size != 0) {
                    isSuccess = true
                    resultUrl = BytesUtil.bytesToString(rsp.downloadUrl)
                } else {
                    isSuccess = false
                    resultUrl = ""
                }
                onExportResult(isSuccess, resultUrl)
            }
        }

        /**
         * @param type  导出类型
         * @param fromMsgId  大于0时才设置到请求中
         * @param range 导出人员范围
         * @param timeFilter 导出消息时间范围
         * @param groupId 导出群消息, 指定了部门或成员范围时置0
         * @param canBackgroundRunProvider 非空时, 取消导出会回调当前taskId
         */
        fun startExport(activity: Activity?, timeStrInNoticeDialog: String, type: Int, fromMsgId: Long, range: WwCustomer.KFMemInfo, timeFilter: WwCustomer.TimeFilter, groupId: Long, canBackgroundRunProvider: CancelCallback?) {
            // A null activity returns before any shared state is reset.
            if (activity == null) {
                return
            }
            // Stored for the later dialog and for opening the exported document.
            CustomerGroupExportHelper.activity = activity
            CustomerGroupExportHelper.retryCount = 0
            CustomerGroupExportHelper.exportRsp = null

            // When both ActivityTracker flags are on, only a confirmation dialog appears and no
            // export request is sent.
            if (ActivityTracker.getInstance().isTencentDocGrayOpen() && ActivityTracker.getInstance().isDisableDockDoc()) {
                DialogHelper2.showConfirmDialog(CustomerGroupExportHelper.activity,
                        "",
                        WwUtil.getStringRes(StringRes4.doc_export_disabled_message),
                        WwUtil.getStringRes(StringRes4.doc_export_disabled_confirm),
                        "")
                { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss()
                    }
                }
            }else{
                beginExport(activity, timeStrInNoticeDialog, type, fromMsgId, range, timeFilter, groupId, canBackgroundRunProvider)

            }
        }

        /**
         * @param type  导出类型
         * @param fromMsgId  大于0时才设置到请求中
         * @param range 导出人员范围
         * @param timeFilter 导出消息时间范围
         * @param groupId 导出群消息, 指定了部门或成员范围时置0
         * @param canBackgroundRunProvider 非空时, 取消导出会回调当前taskId
         */
        private fun beginExport(activity: Activity?, timeStrInNoticeDialog: String?, type: Int, fromMsgId: Long, range: WwCustomer.KFMemInfo, timeFilter: WwCustomer.TimeFilter, groupId: Long, canBackgroundRunProvider: CancelCallback?) {
            // Uses the stored activity instead of the parameter; startExport has already set it to
            // non-null.
            CustomerGroupExportHelper.exportDialog = NoticeExportDialog(CustomerGroupExportHelper.activity!!, timeStrInNoticeDialog)
            CustomerGroupExportHelper.exportDialog.setTitle(WwUtil.getStringRes(StringRes4.attribute_exported_title))
            CustomerGroupExportHelper.exportDialog.setMessage(WwUtil.getStringRes(StringRes4.attribute_exporting_title))
            CustomerGroupExportHelper.exportDialog.show()
            CustomerGroupExportHelper.exportDialog.setProgressShown(true)
            CustomerGroupExportHelper.exportDialog.setPositiveButtonText(WwUtil.getStringRes(StringRes4.common_I_know))
            // Without a callback, the dialog gets no negative-button handler and is not set to
            // cancel on outside touch.
            if (canBackgroundRunProvider != null) {
                CustomerGroupExportHelper.exportDialog.setCanceledOnTouchOutside(true)
                CustomerGroupExportHelper.exportDialog.setButtonListener { dialog, which ->
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        if (canBackgroundRunProvider != null) {
                            // Sends EMPTY_BYTES if ExportGroupMsg has not yet returned a task id.
                            canBackgroundRunProvider.onCancel(
                                    CustomerGroupExportHelper.exportRsp?.taskid ?: WireFormatNano.EMPTY_BYTES)
                        }
                        dismissExportDialog()
                    }
                }
            }

            CustomerServiceToolService.getService().ExportGroupMsg(WwCustomer.ExportCustomerDataReq().apply {
                this.type = type
                // A fromMsgId of 0 or below leaves msgId unset.
                if (fromMsgId > 0) {
                    this.msgId = fromMsgId
                }
                this.range = range
                this.timefilter = timeFilter
                this.groupid = groupId
                // 按部门或成员范围导出时不限定群
                if ((range.partyids != null && range.partyids.size > 0 || range.vids != null && range.vids.size > 0)) {
                    this.groupid = 0
                }
            }) { ret, strErr, rsp ->
                Logger3.logDebug("CustomerGroupSendExportHelper", "ExportGroupMsg", ret, rsp)

                // On success, the response is stored first because doNewQueryExport reads its task
                // id, then the first poll runs at once instead of being delayed.
                if (ret == 0  && rsp != null) {
                    CustomerGroupExportHelper.exportRsp = rsp
                    queryRunnable.run()
                } else {
                    onExportFailed()
                }
            }
            // Registered for every export, with or without a callback; it follows the same path as
            // the negative button.
            CustomerGroupExportHelper.exportDialog.setOnCancelListener { dialog ->
                Logger3.logDebug("CustomerGroupSendExportHelper", "doNewExport canceled")
                if (canBackgroundRunProvider != null) {
                    canBackgroundRunProvider.onCancel(
                            CustomerGroupExportHelper.exportRsp?.taskid ?: WireFormatNano.EMPTY_BYTES)
                }
                dismissExportDialog()
            }
        }

        private fun dismissExportDialog() {
            // Drops the queued poll before closing, so no delayed query starts after the dialog is
            // gone.
            ThreadUtil.removeTask(CustomerGroupExportHelper.queryRunnable)
            CustomerGroupExportHelper.exportDialog.dismiss()
        }

        fun onExportFailed() {
            // Closes the dialog without touching the poll queue; on both failure paths no poll is
            // queued at this point.
            CustomerGroupExportHelper.exportDialog.dismiss()
            ToastUtil.showErrorToast(WwUtil.getStringRes(StringRes4.export_failed_tip))
        }

        fun showExportSuccess(exportedDocUrl: String?) {
            // Switches the dialog to state 1 and replaces the button listener, so the in-progress
            // cancel handler no longer applies.
            CustomerGroupExportHelper.exportDialog.setState(1)
            CustomerGroupExportHelper.exportDialog.setButtonListener(DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    CustomerGroupExportHelper.exportDialog.dismiss()
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    CustomerGroupExportHelper.exportDialog.dismiss()
                    // Only URLs that DocOpener recognises as one of its two document types are
                    // opened; any other URL just closes the dialog.
                    if (!exportedDocUrl.isNullOrEmpty()
                            && (DocOpener.getInstance().isTcnt2DocUrl(exportedDocUrl) || DocOpener.getInstance().isTencentOfficeUrl(exportedDocUrl))) {
                        DocOpener.getInstance().openDoc(exportedDocUrl, 0, CustomerGroupExportHelper.activity)
                    }
                }
            })
        }

        private fun onExportResult(isSuccess: Boolean, url: String?) {
            if (isSuccess) {
                // Removes any copy of the poll that may still be queued before the success state
                // is shown.
                ThreadUtil.removeTask(CustomerGroupExportHelper.queryRunnable)
                showExportSuccess(url)
            } else {
                // 未完成则每隔 retryInterval 轮询一次, 最多 retryLimit 次
                if (CustomerGroupExportHelper.retryCount < retryLimit) {
                    // Queues the same runnable again, and doNewQueryExport raises the counter on
                    // its next run.
                    ThreadUtil.postDelayed(CustomerGroupExportHelper.queryRunnable, retryInterval)
                } else {
                    onExportFailed()
                }
            }
        }

        /**
         * Shows the same progress dialog without sending a request or storing the activity, and
         * its negative button runs dismissExportDialog.
         */
        fun showExportingDialog(activity: Activity?, timeStrInNoticeDialog: String) {
            if (activity == null) {
                return
            }
            CustomerGroupExportHelper.exportDialog = NoticeExportDialog(activity, timeStrInNoticeDialog)
            CustomerGroupExportHelper.exportDialog.setTitle(WwUtil.getStringRes(StringRes4.attribute_exported_title))
            CustomerGroupExportHelper.exportDialog.setMessage(WwUtil.getStringRes(StringRes4.attribute_exporting_title))
            CustomerGroupExportHelper.exportDialog.show()
            CustomerGroupExportHelper.exportDialog.setCanceledOnTouchOutside(true)
            CustomerGroupExportHelper.exportDialog.setProgressShown(true)
            CustomerGroupExportHelper.exportDialog.setPositiveButtonText(WwUtil.getStringRes(StringRes4.common_great_2))
            CustomerGroupExportHelper.exportDialog.setButtonListener { dialog, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dismissExportDialog()
                }
            }
        }

    }

}
