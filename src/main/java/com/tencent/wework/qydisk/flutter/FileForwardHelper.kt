/*
 * Forwards one or more cloud-disk entries into chat. It builds message items, opens a contact
 * picker for a result, and when the picker returns it sends the messages and shows a toast or a
 * dialog. doForward chooses the single or the batch path. The suspend functions wrap the
 * callback-based picker and CollectUrlChecker in suspendCoroutine, and each picker callback
 * resumes them from a new coroutine on Dispatchers.Main. The batch path stores the file list in
 * QyDiskEngine before the picker opens, and handleFileForwardBatch reads that list back
 * afterwards. When encryption is enabled, non-doc files are sent from their local download paths
 * instead of as built messages.
 */
package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.model.DocForwardParams
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.resumeWithValue
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.wework.statistics.SS
import com.tencent.wework.wedoc.api.IOnDocForwardParamsReady
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.model.Message
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ContactChooseService
import unnamed.CollectUrlChecker
import unnamed.DialogHelper2
import unnamed.DiskErrorHandler
import unnamed.DocOpenRouter
import unnamed.DrawableRes8
import unnamed.EncryptionChecker
import unnamed.FeatureFlags
import unnamed.MessageHelper
import unnamed.QyDiskFile
import unnamed.SendOptions
import unnamed.StringRes2
import unnamed.ToastUtil
import unnamed.WwLog

/**
 * 文件转发
 */
object FileForwardHelper {

    /**
     * 多文件转发
     */
    suspend fun doBatchForward(activity: Activity, fileList: List<QyDiskFile>): Boolean {
        // The multi-forward counter is reported before any check, so it counts even when building
        // the items later returns false.
        SS.reportKv(79505456, "file_forward_success_multi", 1)
        val list = ArrayList<QyDiskFile>()
        // The two flags only drive the two counters below, and one list can set both. For example,
        // a folder plus a plain file reports both keys, while a list of only doc files reports
        // neither.
        var isFolder = false
        var isFile = false
        for (item in fileList) {
            if (item.isDirectory) {
                isFolder = true
            }
            // Doc files and directories are not counted as plain files.
            if (!(item.isDocFile) && !item.isDirectory) {
                isFile = true
            }
            list.add(item)
        }

        if (isFile) {
            //上报包含文件
            SS.reportKv(79505456, "wedrive_file_forward_ww", 1)
        }
        if (isFolder) {
            //上报包含文件夹
            SS.reportKv(79505456, "wedrive_folder_forward_ww", 1)
        }

        // handleFileForwardBatch reads this list back after the picker returns. Without it, that
        // handler returns false.
        QyDiskEngine.getInstance().setFileList(list)//文件列表

        //构建转发的消息列表
        showProgress(activity, "")
        // Doc permission applies only when the feature flag is on and encryption is off. The same
        // expression is used in getIntentSelectForMsgForward and handleSingleFileForward.
        val isEnableDocPermission = FeatureFlags.docPermissionEnabled && !EncryptionChecker.isEnabled()
        val result = DocOpenRouter.buildMessageItemsForForward(activity, fileList, isEnableDocPermission)
        // The progress indicator is dismissed before the empty check so it does not stay on screen
        // when the method returns false. Both progress helpers do nothing unless the activity is a
        // SuperActivity.
        dismissProgress(activity)
        // A null or empty build result ends the flow with false, and no picker is shown.
        if (WwUtil.isCollectionEmpty(result)) {
            return false
        }

        val items = ArrayList<IMsgItem>()
        if (result != null) {
            for (item in result) {
                // Elements that are not IMsgItem are dropped without notice.
                val msgItem = item as? IMsgItem
                if (msgItem != null) {
                    items.add(msgItem)
                }
            }
        }
        // The items are registered as the pending forward messages before the picker opens. The
        // tips summary is built from the one-by-one filtered subset of those items.
        MessageHelper.getInstance().addForwardMessage(items)
        val tips: CharSequence = MessageHelper.getInstance().generateForwardMessageSummaryForMulti(
            MessageHelper.getInstance().filterOneByOneForwardMessageItem(items), false
        )
        // The summary is passed to the picker as its tips text. The extra added below asks the
        // picker to show the tip about forwarding to an external folder.
        val intent = ContactChooseService.getInstance().obtainSelectForMsgForward(activity, 1, 0L, 0L, "", null, tips, null, 0, 0)
        intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true)
        // Suspends until the picker returns; the Boolean comes from handleFileForwardBatch.
        return handleResult(intent, activity)
    }


    /**
     * 单个文件转发
     */
    suspend fun doSingleForward(activity: Activity, qyDiskFile: QyDiskFile): Boolean {
        WwLog.logDebug("ForwardFileHelper", "doSingleForward()")
        //开始埋点
        SS.reportKv(79505456, "file_forward_success", 1)

        // The entry is stored as the engine's current folder even when it is a plain file.
        QyDiskEngine.getInstance().setCurrentFolder(qyDiskFile)
        // Non-doc entries, both files and folders, go through the picker. Doc files go straight to
        // shareDoc.
        if (!qyDiskFile.isDocFile) {
            //文件
            WwLog.logInfo("Temp OssLog", 2)
            if (qyDiskFile.isDirectory) {
                //上报包含文件夹
                SS.reportKv(79505456, "wedrive_folder_forward_ww", 1)
            } else {
                //上报包含文件
                SS.reportKv(79505456, "wedrive_file_forward_ww", 1)
            }
            SS.reportKv(79505456, "wxdoc_forward_more", 1)
            //转发部分代码
            val intent: Intent? = getIntentSelectForMsgForward(activity, qyDiskFile)
            val result = handleSingleForwardResult(qyDiskFile, activity, intent, null)
            WwLog.logDebug("ForwardFileHelper", "doSingleForward -> $result")
            return result
        } else {
            //文档
            WwLog.logInfo("Temp OssLog", 1)
            val qqDocItem: Tcntdoc.QQDocItem = DiskErrorHandler.getDocItem(qyDiskFile)
            ITencentOffice.getInstance().shareDoc(activity, qqDocItem, 0L)
            // True here only means sharing was started; nothing waits for its outcome.
            return true
        }
    }


    /**
     * 转发文件，单个或多个
     */
    suspend fun doForward(activity: Activity, fileList: List<QyDiskFile>): Boolean {
        // Exactly one entry takes the single path. Any other size, including zero, takes the batch
        // path.
        if (fileList.size == 1) {
            return doSingleForward(activity, fileList.first())
        }
        return doBatchForward(activity, fileList)
    }


    /**
     * 获取转发的intent
     */
    suspend fun getIntentSelectForMsgForward(activity: Activity, qyDiskFile: QyDiskFile): Intent? {
        // The ref carries the intent between this method and ForwardParamsCallback. It starts as
        // null and is handed to buildForwardIntent as the base intent.
        val intentRef = Ref.ObjectRef<Intent?>()
        // The tips text is the format resource filled with the folder or file label, followed by
        // the entry's name.
        val tips: String =
            if (qyDiskFile.isDirectory) {
                // 发送文件夹
                WwUtil.formatStringRes(StringRes2.forwardTipFormat, WwUtil.getStringRes(StringRes2.folderLabel)) + qyDiskFile.getFileName()
            } else {
                // 发送单个文件
                WwUtil.formatStringRes(StringRes2.forwardTipFormat, WwUtil.getStringRes(StringRes2.fileLabel)) + qyDiskFile.getFileName()
            }
        val isEnableDocPermission = FeatureFlags.docPermissionEnabled && !EncryptionChecker.isEnabled()
        val buildResult = DocOpenRouter.buildCloudDiskMessageItem(activity, qyDiskFile, isEnableDocPermission)

        WwLog.logDebug(
            "ForwardFileHelper", "doSingleForward()->onBuildCloudDiskMessageItem:",
            buildResult.code, WwUtil.getCollectionSize(buildResult.data), qyDiskFile.toDebugString2()
        )
        // The continuation is resumed from one of two places: the failure branch below, or
        // ForwardParamsCallback.onReady.
        return suspendCoroutine { c ->
            if (buildResult.code == 0 && !WwUtil.isCollectionEmpty(buildResult.data)) {
                // docId and thumbUrl are left empty. fileId, title and creator come from the
                // entry, and exactly one of isFolder or isFile is set.
                val docForwardParams = DocForwardParams()
                docForwardParams.docId = ""
                docForwardParams.fileId = qyDiskFile.getFileId()
                if (qyDiskFile.isDirectory) {
                    docForwardParams.docTitle = qyDiskFile.getFileName()
                } else {
                    docForwardParams.docTitle = qyDiskFile.getFileName()
                }
                docForwardParams.docCreatorVid = qyDiskFile.getCreaterVid()
                docForwardParams.thumbUrl = ""
                if (qyDiskFile.isDirectory) {
                    docForwardParams.isFolder = true
                } else {
                    docForwardParams.isFile = true
                }
                // When the params are ready, the callback builds the picker intent from
                // buildResult and tips.
                CollectUrlChecker.getInstance().getDocForwardParams(
                    docForwardParams,
                    ForwardParamsCallback(buildResult, intentRef, activity, tips, c)
                )
            } else {
                // On a non-zero code or empty data, this resumes with the ref's initial value,
                // which is null, so the caller gets no picker.
                c.resumeWithValue(intentRef.element)
            }
        }
    }


    /**
     * 多文件转发返回处理
     */
    suspend fun handleFileForwardBatch(intent: Intent?, activity: Activity, resultCode: Int): Boolean {
        // A cancelled picker or missing network ends with false. The network check may warn the
        // user itself.
        if (resultCode != Activity.RESULT_OK || !WeworkUtil.checkNetworkAndWarn(activity)) {
            WwLog.logDebug("ForwardFileHelper", "用户取消了转发操作")
            return false
        }
        // This is the list stored by doBatchForward. It is null if the batch path did not run
        // first.
        val fileList = QyDiskEngine.getInstance().getFileList()
        if (fileList == null || intent == null) {
            return false
        }

        //上报
        QyDiskService.getService().QyDiskReport(4, fileList.map { it.getFileId() }.toTypedArray())

        // Only non-doc entries are collected. The map is keyed by objectId, so on a duplicate id
        // the later file wins.
        val objectIds = ArrayList<String>()
        val fileMap = HashMap<String, QyDiskFile>()
        for (file in fileList) {
            if (!file.isDocFile) {
                objectIds.add(file.objectId)
                fileMap[file.objectId] = file
            }
        }

        //消息属性
        val richMessageInfo = SendOptions(MessageHelper.getInstance().parseRichMessage(intent))

        // With encryption on, storage ids are fetched and local downloaded copies are forwarded
        // instead of built messages.
        if (EncryptionChecker.isEnabled()) {
            val result = DocOpenRouter.fetchStorageIdsBatch(objectIds, 2)
            if (result.code == 0 && WwUtil.sizeOf(result.data) > 0) {
                var hasUndownloadedFile = false
                // Storage ids are paired with objectIds by index, and only when the counts match.
                // For example, 3 ids and 3 results cache result.data[i] on the file for
                // objectIds[i]. On a mismatch nothing is cached and the download check is skipped.
                if (WwUtil.getCollectionSize(objectIds) == WwUtil.sizeOf(result.data)) {
                    for (index in 0 until objectIds.size) {
                        val file = fileMap[objectIds[index]]
                        file?.setStoreIdCache(result.data[index])
                        // The loop stops at the first file that is not downloaded, so later files
                        // get no storage id cached.
                        if (file != null && !file.isDownloaded) {
                            hasUndownloadedFile = true
                            break
                        }
                    }
                }
                if (hasUndownloadedFile) {
                    DialogHelper2.showMessageDialog(activity, WwUtil.getStringRes(StringRes2.undownloadedFilesTip), null, WwUtil.getStringRes(StringRes2.okButton), null)
                    return false
                }
                // Every entry in fileList adds its download path here, including doc files that
                // were not checked above.
                val pathList = ArrayList<String>()
                for (file in fileList) {
                    pathList.add(file.downloadPath)
                }
                QyDiskEngine.getInstance().forwardLocalFiles(activity, intent, pathList, null, null)
                //显示结果
                ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.successToast), DrawableRes8.successIcon)
                return true
            }
            // A failed or empty storage-id fetch returns false without showing any dialog.
            return false
        }

        //构建消息并且发送
        val code = DocOpenRouter.forwardFileMessages(activity, intent, fileList, richMessageInfo)
        if (code != 0) {
            // The dialog text is the prefix followed by the numeric code, for example the prefix
            // plus "5" for code 5.
            DialogHelper2.showMessageDialog(activity, WwUtil.getStringRes(StringRes2.forwardErrorCodePrefix) + code, null, WwUtil.getStringRes(StringRes2.okButton), null)
            return false
        }
        //显示结果
        ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.successToast), DrawableRes8.successIcon)
        return true
    }


    /**
     * Opens the picker and suspends. The result callback is not a suspend context, so it launches
     * a Main-scope coroutine to run handleResultCoroutine and resume with its Boolean.
     */
    suspend fun handleResult(intent: Intent, activity: Activity): Boolean {
        return suspendCoroutine { c ->
            ActivityNavigator.FOR(activity).startActivityForResult(intent) { resultCode, data ->
                CoroutineScope(Dispatchers.Main).launch {
                    c.resume(handleResultCoroutine(data, activity, resultCode))
                }
            }
        }
    }


    /**
     * 单个文档转发返回处理
     */
    suspend fun handleSingleDocForward(activity: Activity, qyDiskFile: QyDiskFile,
                                       resultCode: Int, intent: Intent?, qqDocItem: Tcntdoc.QQDocItem?): Boolean {
        //判断
        if (resultCode != Activity.RESULT_OK || !WeworkUtil.checkNetworkAndWarn(activity) || intent == null) {
            //错误或者取消
            WwLog.logAssert(
                "ForwardFileHelper",
                "handleSingleDocForward resultCode != Activity.RESULT_OK || !BaseWeworkUtil.checkNetwork(activity) || intent == null",
                resultCode
            )
            // Cancel, missing network or a missing result intent all end here, and the result code
            // is logged.
            return false
        }

        //解析intent
        val forwardResult: Array<IContactItem>? = ContactChooseService.getInstance().getSelectedResultFromIntent(intent)
        // A null or empty contact selection returns false before anything is reported.
        if (WwUtil.isEmptyArray(forwardResult)) {
            //没有数据
            WwLog.logAssert("ForwardFileHelper", "handleSingleForward items isEmpty")
            return false
        }
        WwLog.logAssert(
            "ForwardFileHelper",
            "handleSingleForward items.length ： " + WwUtil.getArraySize(forwardResult)
        )

        //上报
        QyDiskService.getService().QyDiskReport(4, arrayOf(qyDiskFile.getFileId()))

        // The doc item is checked after the report, so the report is sent even when this path
        // returns false.
        if (qqDocItem == null) {
            WwLog.logAssert("ForwardFileHelper", "handleSingleForward parseFrom intent == null")
            return false
        }
        val fileId = qyDiskFile.getFileId()
        // The message is built in the also block right after ChangeStorageIdForDownload returns,
        // not inside its callback.
        QyDiskService.getService().ChangeStorageIdForDownload(fileId, 1) { code, storageId, oldId, newId ->
            onStorageIdChanged(code, storageId, oldId, newId)
        }.also {
            //构建消息并且发送
            val result = DocOpenRouter.buildLinkMessage(qqDocItem)
            val messageItem: MessageNano? = result.data
            WwLog.logDebug("ForwardFileHelper", "handleSingleForward buildLinkMessage ", result.code)
            if (result.code == 0 && messageItem != null) {
                // The link message is wrapped in a Message and then a temporary IMsgItem, because
                // forwardMessageSingle takes an IMsgItem.
                val message: Message = MessageHelper.getInstance().buildMessage(13, messageItem)
                val tempId: IMsgItem = MessageHelper.getInstance().buildTemp(message)

                // The forward op type comes from the picker result and is 0 when the extra is
                // missing.
                val forwrdOpType = intent.getIntExtra("select_extra_key_forward_op_type", 0)//转发的类型
                val isSingleSuccess = MessageHelper.getInstance().forwardMessageSingle(activity, intent, tempId, false, forwrdOpType)
                // The finish counter and success toast happen only when the single forward
                // succeeds.
                if (isSingleSuccess) {
                    reportForwardFinish(qyDiskFile)
                    ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.successToast), DrawableRes8.successIcon)
                    return true
                } else {
                    ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.forwardFailed), DrawableRes8.errorIcon)
                }
            } else {
                ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.forwardFailed), DrawableRes8.errorIcon)
            }
        }
        // Reached after any build or send failure, once the failure toast has been shown.
        return false
    }


    /**
     * 单个文件转发返回处理
     */
    suspend fun handleSingleFileForward(activity: Activity, qyDiskFile: QyDiskFile,
                                        resultCode: Int, intent: Intent?): Boolean {
        //判断
        if (resultCode != Activity.RESULT_OK || !WeworkUtil.checkNetworkAndWarn(activity) || intent == null) {
            //错误或者取消
            return false
        }

        //上报
        QyDiskService.getService().QyDiskReport(4, arrayOf(qyDiskFile.getFileId()))

        //消息属性
        val richMessageInfo = SendOptions(MessageHelper.getInstance().parseRichMessage(intent))

        //构建消息并且发送

        val result = if (EncryptionChecker.isEnabled() && !qyDiskFile.isDirectory) {
            // Only encrypted non-folder entries take this path. Every outcome returns from the
            // function here, so result is only assigned by the else branch.
            val fileID = qyDiskFile.getFileId()
            var fileResult = DocOpenRouter.fetchStorageIds(fileID, 2)
            WwLog.logWarnDev(
                "ForwardFileHelper",
                "handleSingleForward()->ChangeStorageIdForDownload()->onResult:",
                fileResult.code,
                fileResult .message,
                fileResult .data[0],
                fileResult .data[1]
            )
            // A non-zero code or an empty first id ends with false. The first id is cached on the
            // file as its storage id; the second is only logged.
            if (fileResult.code != 0 || fileResult.data[0].isNullOrEmpty()) {
                return false
            }
            qyDiskFile.setStoreIdCache(fileResult.data[0])
            // A file that is not downloaded triggers a download prompt and returns false. The
            // forward is not resumed after the download.
            if (!qyDiskFile.isDownloaded) {
                DialogHelper2.showConfirmDialog(
                    activity,
                    WwUtil.getStringRes(StringRes2.downloadTitle),
                    null,
                    WwUtil.getStringRes(StringRes2.downloadButton),
                    WwUtil.getStringRes(StringRes2.cancelButton),
                ) { dialog, which ->
                    onDownloadConfirmed(activity,qyDiskFile ,dialog, which)
                }
                return false
            }
            // An empty download path ends with false without any message.
            if (qyDiskFile.isDownloaded && !StringUtil.isNullOrEmpty(qyDiskFile.downloadPath)) {
                val pathList = ArrayList<String>()
                pathList.add(qyDiskFile.downloadPath)
                QyDiskEngine.getInstance().forwardLocalFiles(activity, intent, pathList, richMessageInfo, null)
                //显示结果
                ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.successToast), DrawableRes8.successIcon)
                return true
            }
            return false
        } else {
            // Folders, and all entries when encryption is off, take this path.
            val isEnableDocPermission = FeatureFlags.docPermissionEnabled && !EncryptionChecker.isEnabled()
            // Builds and sends the message; its result feeds the error check below.
            DocOpenRouter.buildSingleFileMessage(activity, intent, isEnableDocPermission, qyDiskFile, richMessageInfo)
        }

        WwLog.logDebug("ForwardFileHelper", "handleSingleForward buildLinkMessage ", result.code, result.message, qyDiskFile.toDebugString2())
        if (result.code != 0) {
            val msg = result.message
            // An empty error message falls back to the generic error text.
            DialogHelper2.showMessageDialog(activity, msg.ifEmpty { WwUtil.getStringRes(StringRes2.emptyErrorText) }, null, WwUtil.getStringRes(StringRes2.okButton), null)
            return false
        }
        //显示结果
        ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.successToast), DrawableRes8.successIcon)
        return true
    }


    private fun onStorageIdChanged(code: Int, storageId: String, oldId: String, newId: String){
    }

    /**
     * Only the positive button starts the permission check and open; any other button does
     * nothing.
     */
    private fun onDownloadConfirmed(activity: Activity, qyDiskFile: QyDiskFile, dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DiskErrorHandler.checkPermissionAndOpen(activity, qyDiskFile, null, 0, false, false, null)
        }
    }


    /**
     * A null entry reports nothing. Forms use their own finish event key.
     */
    fun reportForwardFinish(qyDiskFile: QyDiskFile?) {
        if (qyDiskFile != null) {
            val eventId = if (qyDiskFile.isForm) {
                "wwdoc_foward_form_finish"
            } else {
                "wwdoc_foward_finish"
            }
            SS.reportKv(79505456, eventId, 1)
        }
    }


    /**
     * 单个文件转发返回处理
     */
    suspend fun handleSingleForwardResult(qyDiskFile: QyDiskFile, activity: Activity, intent: Intent?, qqDocItem: Tcntdoc.QQDocItem?): Boolean {
        // The continuation resumes with false at once when the intent is null. Otherwise it opens
        // the picker and resumes with the file handler's or the doc handler's result, chosen by
        // isDocFile. Each picker callback launches a Main coroutine because both handlers are
        // suspend functions.
        return suspendCoroutine { coroutineScope ->
            var intentTemp: Intent? = intent ?: run {
                coroutineScope.resumeWith(Result.success(false))
                // Leaving the block right after resuming ensures the picker is never started for a
                // null intent.
                return@suspendCoroutine
            }
            if (!qyDiskFile.isDocFile) {
                //是文件
                ActivityNavigator.FOR(activity).startActivityForResult(intentTemp) { resultCode, data ->
                    CoroutineScope(Dispatchers.Main).launch {
                        coroutineScope.resume(handleSingleForwardCoroutine(activity, qyDiskFile, resultCode, data))
                    }
                }
            } else {
                //是文档
                ActivityNavigator.FOR(activity).startActivityForResult(intentTemp) { resultCode, data ->
                    CoroutineScope(Dispatchers.Main).launch {
                        coroutineScope.resume(handleSingleDocForwardCoroutine(activity, qyDiskFile, resultCode, data, qqDocItem))
                    }
                }
            }
        }
    }


    /**
     * The incoming intent, which is null on the first call, is passed to obtainSelectForMsgForward
     * together with tips. When the returned intent is non-null, it is marked to show the
     * external-folder tip and flagged as coming from the drive.
     */
    fun buildForwardIntent(result: DocOpenRouter.DocOpenResult<List<IMsgItem>>, intent: Intent?, activity: Activity, tips: String) : Intent? {
        val temp = ContactChooseService.getInstance().obtainSelectForMsgForward(activity, 1, 0L, 0L, "", null, tips, intent, 0, 0)
        temp?.putExtra("select_extra_key_show_tips_forward_to_external_folder", true)
        temp?.putExtra("select_extra_key_is_wedrive",true)
        return temp
    }

    /**
     * The null-safe cast makes both progress helpers do nothing for contexts that are not a
     * SuperActivity.
     */
    fun showProgress(context: Context, message: String?) {
        (context as? SuperActivity)?.showProgress(message)
    }

    fun dismissProgress(context: Context) {
        (context as? SuperActivity)?.dismissProgress()
    }

    /**
     * Completes getIntentSelectForMsgForward once CollectUrlChecker has the doc forward params
     * ready, resuming the captured continuation with the built intent.
     */
    private class ForwardParamsCallback(
            private val result: DocOpenRouter.DocOpenResult<List<IMsgItem>>,
            private val intentRef: Ref.ObjectRef<Intent?>,
            private val activity: Activity,
            private val tips: String,
            private val continuation: Continuation<Intent?>
    ) : IOnDocForwardParamsReady {
        override fun onReady(docForwardParams: DocForwardParams) {
            // The first built item becomes the forward message. The data is non-empty because this
            // callback is only registered after that check.
            MessageHelper.getInstance().setForwardMessage(result.data[0])
            intentRef.element = buildForwardIntent(result, intentRef.element, activity, tips)
            // The doc-permission flag and params are added to the intent. If the intent is null,
            // both extras are skipped and the continuation resumes with null.
            intentRef.element?.putExtra("select_extra_key_forward_is_doc_permission", true)
            intentRef.element?.putExtra("select_extra_key_forward_doc_permission_msg", docForwardParams)
            continuation.resumeWithValue(intentRef.element)
        }
    }

}
