/*
 * Shows a Flutter-hosted action menu for one enterprise disk file and carries out the chosen
 * action natively. showFileMenu stores the file in selectedFile, builds a menu input message and
 * starts the Flutter page for a result; the navigator callback passes the returned intent to
 * handleMenuResult, which parses an action result and dispatches on its action type. Handlers open
 * further Flutter pages, show confirm dialogs, call disk or doc services with callbacks, or hand
 * the action to the listener, and many report back through listener.notifyResult with the action
 * type and a status code. Results are routed through ActivityNavigator, so the activity must be an
 * ActivityNavigator.IActivityNavigator, which is asserted at construction.
 */
package com.tencent.wework.qydisk.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.common.Check
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.qydisk.QyDiskLauncher
import com.tencent.wework.qydisk.api.IQyDiskMenuHelper
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.wework.qydisk.flutter.FileForwardHelper
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import com.tencent.weworklocal.foundation.utils.PbConverterUtil
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import unnamed.AccountManager3
import unnamed.BytesUtil
import unnamed.CollectUrlChecker
import unnamed.DialogHelper2
import unnamed.DiskFilePreviewer
import unnamed.DocShareHelper
import unnamed.EnterpriseDiskFileOptHelper
import unnamed.FlutterIntentFactory
import unnamed.MessageHelper
import unnamed.QyDiskFile
import unnamed.StringRes2
import unnamed.StringUtil2
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.WwLog

class QyDiskMoreMenuHelper(private var activity: Activity, var listener : IQyDiskMenuHelper.MenuListener?) : IQyDiskMenuHelper {

    /**
     * Only one file is remembered at a time: a later showFileMenu replaces it, and
     * handleMenuResult always acts on whatever file is stored when the result arrives.
     */
    private var selectedFile: QyDiskFile? = null

    companion object {
        private const val TAG = "QyDiskMoreMenuHelper"
    }

    var ready : Boolean = true

    /**
     * Main-thread scope used by doSingleForward so the forward runs as a coroutine on the UI
     * thread; the name only labels its coroutines.
     */
    private val scope = MainScope() + CoroutineName("QyDiskMenuHelper")

    init {
        // Both startFlutterMenuActivity and scheduleFolderPicker call ActivityNavigator.FOR on
        // this activity to get result callbacks, which is why the type is checked here.
        Check.assertTrue(this.activity is ActivityNavigator.IActivityNavigator, "$activity MUST be ActivityNavigator.IActivityNavigator")
    }

    /**
     * The same param object is captured by the result callback and handed back to
     * handleMenuResult, so a handler such as doShareToWeChat or doAddToCollectService receives the
     * input that produced the menu.
     */
    fun showFileMenu(qydiskFile: QyDiskFile, isRecentTab:Boolean) {
        this.selectedFile = qydiskFile
        val param = FlutterEnterpriseDisk.FileOrDocItemMenuInputParam().also {
            it.fromUIType = 2
            it.itemType = 2
            it.fileItem = qydiskFile.fileItem
            it.fileItemIsRecentReview = isRecentTab
        }
        startFlutterMenuActivity(param)
    }

    override fun getActivity(): Activity {
        return this.activity
    }

    /**
     * Used for action types 4, 5 and 6: asks the engine to share the file package, then refreshes
     * the file's state only when it is not already synced.
     */
    private fun updateFileState(file: QyDiskFile) {
        QyDiskEngine.getInstance().shareFilePackage(file)
        if (!file.isSynced)
            file.syncState()
    }

    /**
     * Returns without doing anything when no file was selected, the page was not closed with
     * RESULT_OK, or no intent came back. The payload is the "menu_data" byte extra parsed as an
     * action result; an error result shows its message as a toast and is logged instead of being
     * dispatched.
     */
    override fun handleMenuResult(resultCode: Int, data: Intent?, param: FlutterEnterpriseDisk.FileOrDocItemMenuInputParam) {
        val file = this.selectedFile ?: return
        if (resultCode == Activity.RESULT_OK && data != null) {
            val bytes = data.getByteArrayExtra("menu_data")
            val result  = FlutterEnterpriseDisk.FileOrDocItemMenuActionResult.parseFrom(bytes)
            if (result != null) {
                if (!result.hasError) {
                    // action types reported by the Flutter menu page
                    when(result.actionType) {
                        2 -> doSingleForward(file)
                        3 -> doShareToWeChat(file, param)
                        4, 5, 6 -> updateFileState(file)
                        8 -> doFileDetail(file)
                        9 -> showQrCode(file)
                        11 -> doDeleteFile(file)
                        12 -> doMoveFile(file)
                        13 -> this.renameFile(file)
                        14 -> EnterpriseDiskFileOptHelper.openDocument(file, this.activity)
                        15 -> EnterpriseDiskFileOptHelper.openDocumentThirdParty(file, this.activity)
                        16 -> doRemoveFromRecentList(file)
                        18 -> doAddToQuickView(file)
                        19 -> doRemoveFromQuickView(file)
                        20 -> this.doAddToCollectService(file, param)
                        22 -> doNothing(file)
                        25 -> doFileInfoDisplay(file)
                        26 -> DiskFilePreviewer.previewFile(this.activity, file)
                        27 -> doForwardAsLink(file)
                        28 -> setNotifyScope(file, 1)
                        29 -> setNotifyScope(file, 2)
                        // These action types are not handled here and are passed to the listener
                        // together with the file.
                        17, 23, 41, 42, 43 -> {
                            this.listener?.onMenuAction(result.actionType, file)
                        }
                        // Action 52 is accepted and deliberately ignored, so it does not fall into
                        // the unsupported-action assertion below.
                        52 -> {
                        }
                        53 -> this.doDocShare(file)
                        else -> {
                            WwLog.logAssert(TAG, "handleResult not support yet. action : ", result.actionType)
                        }
                    }
                } else {
                    ToastUtil.showCenterToast(result.errorMessage)
                    WwLog.logAssert(TAG, "handleResult error msg : ", result.errorMessage)
                }
            }
        }
    }

    /**
     * The nano message is serialized and converted to the local protobuf type before being put
     * into the intent for page 130004; enableLandscape is passed as isLantern and defaults to
     * false. When buildIntent returns null no page is opened and no result will ever arrive.
     */
    private fun startFlutterMenuActivity(param: FlutterEnterpriseDisk.FileOrDocItemMenuInputParam, enableLandscape: Boolean = false) {
        val intent = QyDiskFlutterActivity.buildIntent (
            this.activity,
            130004,
            PbConverterUtil.convertToLocalPb(FlutterEnterpriseDisk.FileOrDocItemMenuInputParam::class.java, MessageNano.toByteArray(param)),
            isLantern = enableLandscape
        )
        intent?.run {
            ActivityNavigator.FOR(this@QyDiskMoreMenuHelper.activity).startActivityForResult(this) { resultCode, data ->
                handleMenuResult(resultCode, data, param)
            }
        }
    }

    /**
     * Doc files are shared through DocShareHelper; other files open page 130006 with a one-item
     * ShareSettingParam of type 3 and no result is awaited. Both paths end by syncing an unsynced
     * file, but a non-doc file with no fileItem returns early and skips that sync.
     */
    private fun doShareToWeChat(file: QyDiskFile, params: FlutterEnterpriseDisk.FileOrDocItemMenuInputParam) {
        if (file.isDocFile) {
            DocShareHelper.shareDocFile(this.activity, file, null)
        } else {
            if (file.fileItem == null) {
                WwLog.logWarnDev(TAG, "doShareToWeChat, fileItem is null. $file")
                return
            }
            val item = FlutterEnterpriseDisk.ShareSettingParam().also {
                it.fileItems = arrayOf(file.fileItem)
                it.type = 3
            }
            val intent = QyDiskFlutterActivity.buildIntent (
                this.activity,
                130006,
                MessageNano.toByteArray(item)
            )
            intent?.run {
                QyDiskFlutterActivity.startFlutterActivity(this@QyDiskMoreMenuHelper.activity, this)
            }
        }
        if (!file.isSynced)
            file.syncState()
    }

    /**
     * Converts the file item into a doc item first; if either is missing the failure is logged as
     * an assertion and no page opens.
     */
    private fun doDocShare(file: QyDiskFile) {
        val fileItem = file.fileItem
        if (fileItem == null) {
            WwLog.logAssert(TAG, "doDocShare, fileItem is null. $file")
            return
        }
        val docItem = TcntDocService2.getService().GetDocItemFromFileItem(fileItem)
        if (docItem == null) {
            WwLog.logAssert(TAG, "doDocShare, docItem is null. $file")
            return
        }
        val params = FlutterEnterpriseDisk.DocSharePageInputParam().also {
            it.docItem = docItem
        }
        val intent = QyDiskFlutterActivity.buildIntent(this.activity, 1300019, MessageNano.toByteArray(params))
        if (intent != null) {
            QyDiskFlutterActivity.startFlutterActivity(this.activity, intent)
        }
    }

    /**
     * The cast requires the host activity to also be a SuperActivity; any other activity makes it
     * throw ClassCastException.
     */
    private fun doFileInfoDisplay(file: QyDiskFile) {
        val manager = QyDiskEngine.getInstance()
        manager.notifyShareUnsupported(this.activity as SuperActivity, file)
    }

    /**
     * The engine reports asynchronously, and its code and error are forwarded under action type
     * 20.
     */
    private fun doAddToCollectService(file: QyDiskFile, params: FlutterEnterpriseDisk.FileOrDocItemMenuInputParam) {
        this.activity.also {
            QyDiskEngine.getInstance().addToCollection(it, file) { code, error ->
                this.listener?.notifyResult(20, code, error, file)
            }
        }
    }

    /**
     * Only docs and directories can be added; other files are ignored with no feedback. The file
     * id bytes are decoded as UTF-8, and an empty id shows a toast and stops before the service
     * call. Code 0 shows the success toast, -36008 the rejected toast and any other code the
     * failure toast; every code is then reported under action type 18.
     */
    private fun doAddToQuickView(file: QyDiskFile) {
        if (file.isDocFile || file.isDirectory) {
            val fileId = StringUtil2.bytesToUtf8(file.fileItem.fileId)
            if (fileId.isEmpty()) {
                ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.fileIdEmpty));
                return
            }
            val selectedGroupIds = arrayOf<String>(fileId)
            QyDiskService.getService().AddQuickViewFile(selectedGroupIds, true) { code, qdNewVersion, uploadInfoVersion, fileItem ->
                WwLog.logDebug(TAG, "add quick visit file:" + fileId + ", code:" + code)
                when (code) {
                    0 -> {
                        ToastUtil.showToastResourceWithDuration(StringRes2.addQuickViewSucceeded, 0)
                    }
                    -36008 -> {
                        ToastUtil.showToastResourceWithDuration(StringRes2.addQuickViewRejected, 0)
                    }
                    else -> {
                        ToastUtil.showToastResourceWithDuration(StringRes2.addQuickViewFailed, 0)
                    }
                }
                this.listener?.notifyResult(18, code, "", file)
            }
        }
    }

    /**
     * Mirrors doAddToQuickView with no rejected case: code 0 shows success, anything else failure,
     * and every code is reported under action type 19.
     */
    private fun doRemoveFromQuickView(file: QyDiskFile) {
        if (file.isDocFile || file.isDirectory) {
            val fileId = StringUtil2.bytesToUtf8(file.fileItem.fileId)
            if (fileId.isEmpty()) {
                ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.fileIdEmpty));
                return
            }
            val selectedGroupIds = arrayOf<String>(fileId)
            QyDiskService.getService().RemoveQuickViewFile(selectedGroupIds, true) { code, qdNewVersion, uploadInfoVersion, fileItem ->
                WwLog.logDebug(TAG, "remove quick visit file:" + fileId + ", code:" + code)
                when (code) {
                    0 -> {
                        ToastUtil.showToastResourceWithDuration(StringRes2.removeQuickViewSucceeded, 0)
                    }
                    else -> {
                        ToastUtil.showToastResourceWithDuration(StringRes2.removeQuickViewFailed, 0)
                    }
                }
                this.listener?.notifyResult(19, code, "", file)
            }
        }
    }

    /**
     * Only docs can be forwarded as a link; for them the link message is built asynchronously, and
     * only code 0 with a non-null message is wrapped as message type 13 and forwarded. Any other
     * outcome ends silently with no toast.
     */
    private fun doForwardAsLink(file: QyDiskFile) {
        if (file.isDocFile) {
            val docItem = TcntDocService2.getService().GetDocItemFromFileItem(file.fileItem)
            CollectUrlChecker.getInstance().buildLinkMessage(docItem) { code, message ->
                if(code == 0 && message != null) {
                    val msgObj = MessageHelper.getInstance().buildMessage(13, message)
                    val messageItem = MessageHelper.getInstance().buildTemp(msgObj)
                    FlutterIntentFactory.getInstance().forwardToCloudDisk(this.activity, messageItem)
                }
            }
        } else {
            ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.forwardAsLinkUnsupported))
        }
    }

    /**
     * Nothing is removed unless the positive button is pressed; the file id is then reported to
     * the service with record type 2 and the service code is passed on under action type 16.
     */
    private fun doRemoveFromRecentList(file: QyDiskFile) {
        DialogHelper2.showConfirmDialog(this.activity, WwUtil.getStringRes(StringRes2.removeFromRecentTitle),
                null,
                WwUtil.getStringRes(StringRes2.removeFromRecentConfirm),
                WwUtil.getStringRes(StringRes2.removeFromRecentCancel)) { _, which ->
            if(which == DialogInterface.BUTTON_POSITIVE) {
                QyDiskService.getService()?.ReportRecentPreviewFileRecords(arrayOf(file.fileId), 2) { code, msg ->
                    WwLog.logDebug(TAG, "doRemoveFromRecentList()->ReportRecentPreviewFileRecords->onResult:", code, msg, file.fileId)
                    this.listener?.notifyResult(16, code, "", file)
                }
            }
        }
    }

    /**
     * Deleting the transfer station folder, found by comparing the file id with the service's
     * folder id, needs a confirm dialog first; any other file is deleted at once. Both branches
     * share the same callback: a code that is neither -1 nor 0 makes the file copy its state from
     * the returned result, which must be a QyDiskFile or the cast throws, and the code, message
     * and result are reported under action type 11.
     */
    private fun doDeleteFile(file: QyDiskFile) {
        if (file.fileId == QyDiskService.getService().GetQyDiskTransferStationFolderId()) {
            DialogHelper2.showConfirmDialog(this.activity,
                    WwUtil.getStringRes(StringRes2.deleteTransferStationTitle),
                    WwUtil.getStringRes(StringRes2.deleteTransferStationMessage),
                    WwUtil.getStringRes(StringRes2.deleteTransferStationConfirm),
                    WwUtil.getStringRes(StringRes2.deleteTransferStationCancel)) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    file.deleteFromServer(this.activity) { code, msg, result ->
                        if (code != -1 && code != 0) {
                            file.syncFrom(result as QyDiskFile)
                        }
                        this.listener?.notifyResult(11, code, msg, result)
                    }
                }
            }
        }
        else {
            file.deleteFromServer(activity) { code, msg, result ->
                if (code != -1 && code != 0) {
                    file.syncFrom(result as QyDiskFile)
                }
                this.listener?.notifyResult(11, code, msg, result)
            }
        }
    }

    /**
     * Stops before renaming when the network check fails; rename results are reported under action
     * type 13.
     */
    private fun renameFile(file: QyDiskFile) {
        if (!WeworkUtil.checkNetworkAndWarn(this.activity)) return
        file.rename(this.activity) { code, msg, result -> this.listener?.notifyResult(13, code, msg, result) }
    }

    /**
     * Opening the permission page waits 200 ms instead of starting at once while the menu result
     * is still being handled.
     */
    private fun doFileDetail(file: QyDiskFile) {
        ThreadUtil.runDelayed({
            QyDiskEngine.getInstance().openPermissionManage(activity, file)
        } , 200L)
    }

    /**
     * Docs also log a statistics event. Here the transfer station check decodes fileItem.fileId
     * with BytesUtil, and only a confirmed dialog goes on to the folder picker.
     */
    private fun doMoveFile(file: QyDiskFile) {
        if (file.isDocFile) {
            SS.reportEvent(79505456, "wxdoc_move", 1)
        }
        if (BytesUtil.bytesToString(file.fileItem.fileId) == QyDiskService.getService().GetQyDiskTransferStationFolderId()) {
            DialogHelper2.showConfirmDialog(this.activity,
                    WwUtil.getStringRes(StringRes2.moveTransferStationTitle),
                    WwUtil.getStringRes(StringRes2.moveTransferStationMessage),
                    WwUtil.getStringRes(StringRes2.moveTransferStationConfirm),
                    WwUtil.getStringRes(StringRes2.moveTransferStationCancel)) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    scheduleFolderPicker(aFile = file)
                }
            }
            return
        }
        scheduleFolderPicker(file)
    }

    /**
     * The picker starts in the file's current parent folder within its space; both ids are decoded
     * from bytes, and the non-null assertions throw if fileItem is null. The launch is delayed 300
     * ms, and the picker's result is reduced to 0 for RESULT_OK and -1 otherwise, reported under
     * action type 12.
     */
    private fun scheduleFolderPicker(aFile: QyDiskFile) {
        val destId: String = aFile.fileItem!!.fatherId.run {
            BytesUtil.bytesToString(this)
        }
        val spaceId = aFile.fileItem!!.spaceId.run {
            BytesUtil.bytesToString(this)
        }

        ThreadUtil.runDelayed({
            QyDiskLauncher.createMoveIntent(activity, spaceId, destId, "", aFile).apply {
                ActivityNavigator.FOR(activity).startActivityForResult(this) { code, _ ->
                    listener?.notifyResult(12,
                        if (code == Activity.RESULT_OK) 0 else -1, "", aFile)
                }
            }
        }, 300L)
    }

    /**
     * Opens page 1300012 with the raw file item and shouldUseDocId set to false; a missing item is
     * logged as an assertion and nothing opens.
     */
    private fun showQrCode(file: QyDiskFile) {
        if (file.fileItem == null) {
            WwLog.logAssert(TAG, "doGenQrCode fileItem is null")
            return
        }
        val param = FlutterEnterpriseDisk.OpenQrCodePageFromNativeParam().also {
            it.fileItem = file.fileItem
            it.shouldUseDocId = false
        }
        val intent = QyDiskFlutterActivity.buildIntent(this.activity, 1300012, MessageNano.toByteArray(param))
        if (intent != null) {
            QyDiskFlutterActivity.startFlutterActivity(this.activity, intent)
        }
    }

    /**
     * Only affects docs; type is 1 for action 28 and 2 for action 29. The request carries the
     * file's share code plus the current account's corp id and vid, and the reply only picks which
     * toast is shown, with code 0 counting as success.
     */
    private fun setNotifyScope(file: QyDiskFile, type: Int) {
        if (file.isDocFile) {
            val req = Tcntdoc.SetNotifyScopeReq().also {
                it.scode = file.fileItem.shareCode
                it.corpid = AccountManager3.getInstance().corpId
                it.vid = AccountManager3.getInstance().vid
                it.notifyType = type
            }
            TcntDocService2.getService().ModifyDocNotifyScope(req) { code, redirectKey, resp ->
                if (code != 0)
                    ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes2.notifyScopeFailed), 0)
                else
                    ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes2.notifyScopeSucceeded), 0)
            }
        }
    }

    /**
     * Forwarding runs as a coroutine in the main scope; handleMenuResult drops the returned Job,
     * so the forward finishes independently of the menu.
     */
    private fun doSingleForward(cloudDiskFile: QyDiskFile): Job {
        return scope.launch {
            WwLog.logDebug(TAG, "doSingleForward()")
            FileForwardHelper.doForward(getActivity(), listOf(cloudDiskFile))
        }
    }

    /**
     * Target of action type 22, which is accepted without any effect.
     */
    private fun doNothing(file : QyDiskFile) {
    }
}
