/*
 * Turns the files a user picked in a cloud-disk selection screen into the result that the calling
 * screen asked for, read from the activity's launch intent. The main entry dispatches on the
 * "key_select_result_type" extra to one of several paths: raw protobuf items, a forward card, a
 * Tencent Office document, a pending file-item callback, or chat message items. The message path
 * converts file ids to store ids, downloads any files not yet in the needed state behind a dialog,
 * and builds message items. Every path that succeeds ends by setting the activity result and
 * finishing the activity, except the Tencent Office path, which hands off instead.
 */
package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.content.Intent
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.statistics.SS
import com.tencent.wework.wedoc.api.IOnWeDocSelectResult
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import unnamed.ConversationState
import unnamed.DialogHelper2
import unnamed.DiskErrorHandler
import unnamed.DiskFileSelectOptions
import unnamed.DocOpenRouter
import unnamed.EncryptionChecker
import unnamed.FeatureToggles
import unnamed.FileDownloadManager
import unnamed.FileUriUtils
import unnamed.QyDiskFile
import unnamed.StringRes2
import unnamed.StringUtil2
import unnamed.ToastUtil
import unnamed.WwLog

object FileSelectHelper {

    /**
     * Suspends while storage ids are converted, files download and message items are built, so it
     * must run in a coroutine tied to the activity's lifetime.
     */
    suspend fun handleSelectResult(
        activity: SuperActivity,
        files: List<QyDiskFile>
    ) {
        // An empty selection goes on only for result type 5, which hands the empty list to the
        // file-item callback. For types 2 to 4 this return keeps files.first() from throwing.
        if (activity.intent.getIntExtra("key_select_result_type", 1) == 5) {
        } else if (files.isEmpty()) {
            return
        }

        val selectResultType = activity.intent.getIntExtra("key_select_result_type", 1)
        // Any type not listed, including the default 1, falls through to building chat message
        // items below.
        when (selectResultType) {
            2 -> {
                returnCloudFileResult(activity, files.first())
                return
            }
            3 -> {
                returnFileForward(activity, files.first())
                return
            }
            4 -> {
                handleTencentOfficeResult(activity, files.first(),
                    activity.intent.getLongExtra("key_conversation_id", 0),
                    PendingMethod.getExtra(activity.intent, "key_tencent_office")
                        as IOnWeDocSelectResult?
                )
                return
            }
            5 -> {
                handleFileItemCallback(activity, files)
                return
            }
        }

        val toConversation = activity.intent.getBooleanExtra("key_to_conv", false)
        val sceneType = activity.intent.getIntExtra("key_scene_type", 0)
        // scene types 4 and 10 only send a single file
        val isFileSelectForSecretConversation =  sceneType == 4
                || sceneType == 10

        var msgItemList: List<IMsgItem>? = null
        var userCancel = false

        // Only the single-file path skips the storage-id conversion and the download dialog, and
        // it never reports a user cancel.
        if (isFileSelectForSecretConversation) {
            msgItemList = buildForSingleFileSelected(activity, files.first(), toConversation)
        } else {
            val pair = buildForMultiFileSelected(activity, files, toConversation)
            msgItemList = pair.first
            userCancel = pair.second
        }

        handleMessageCallback(activity, msgItemList, userCancel)
    }

    /**
     * @return Pair<[IMsgItem]?, [Boolean]> - MsgItem, userCancel
     * */
    private suspend fun buildForMultiFileSelected(activity: SuperActivity, files: List<QyDiskFile>, toConversation: Boolean): Pair<List<IMsgItem>?, Boolean> {
        val fileIds = arrayListOf<String>()
        files.forEach { fileIds.add(it.getFileId()) }
        // The returned storeIds are matched to files by position, so the check below requires one
        // id per selected file.
        val changeIdsRet = DocOpenRouter.changeStorageIds(fileIds, 3)
        WwLog.logWarnDev("FileSelectHelper", "buildForMultiFileSelected->ChangeStorageIdsForForward->onResult:", changeIdsRet.code, changeIdsRet.message, fileIds.size, WwUtil.arrayLength(changeIdsRet.storeIds))
        // Returning (null, false) makes handleMessageCallback show the failure dialog as well as
        // this toast.
        if (changeIdsRet.code != 0 || WwUtil.getArraySize(changeIdsRet.storeIds) != WwUtil.getCollectionSize(files)) {
            ToastUtil.showToastText(WwUtil.getStringRes(StringRes2.fileSendFailed))
            return Pair(null, false)
        }
        // The store id must be cached here, before the loop below calls getStoreId for the
        // download state check.
        for ((i, file) in files.withIndex()) {
            file.setStoreIdCache(changeIdsRet.storeIds[i])
        }

        val downloadHelper = FileDownloadDialogHelper()
        val needDownloadFiles = arrayListOf<QyDiskFile>()
        // The dialog's total size counts every file. Only files whose state is not 0x101 are
        // registered and downloaded. For example, with 3 files of which one is already in state
        // 0x101, the dialog tracks 2 downloads.
        for (file in files) {
            downloadHelper.addTotalSize(file.totalSize)
            val fileStoreId = file.getStoreId()
            val fileState = FileDownloadManager.getInstance().getFileState(fileStoreId, fileStoreId, file.getFileName(), file.totalSize, null)
            if (fileState != 0x101) {
                downloadHelper.registerDownload(file.getStoreId())
                needDownloadFiles.add(file)
            }
        }
        WwLog.logDebug("FileSelectHelper", "buildForMultiFileSelected->needDownloadFileSize:", needDownloadFiles.size)

        // Nothing needs downloading, so message items are built at once and no dialog is shown.
        if (needDownloadFiles.size <= 0) {
            val msgItemList = generateMessageItems(activity, files, toConversation)
            return Pair(msgItemList, false)
        }

        val title = WwUtil.getStringRes(StringRes2.downloadDialogTitle)
        val message = WwUtil.formatStringRes(StringRes2.downloadDialogMessage, WwUtil.getCollectionSize(files))
        val cancel = WwUtil.getStringRes(StringRes2.downloadDialogCancel)
        val result = downloadHelper.showDownloadDialog(activity, needDownloadFiles, "", title, message, "", cancel)
        WwLog.logDebug("FileSelectHelper", "buildForMultiFileSelected result: $result")

        // Only Success goes on. UserCancel is passed up so that no failure dialog appears, and any
        // other result is reported as a failure.
        when (result) {
            FileDownloadDialogHelper.ResultType.Success -> {}
            FileDownloadDialogHelper.ResultType.UserCancel -> return Pair(null, true)
            else -> return Pair(null, false)
        }

        // A null code means the file was never registered because it needed no download, and 0
        // means its download completed. For example, if one file was already local, one downloaded
        // and one failed with a non-zero code, 2 of the 3 files are sent.
        val availableFiles = files.filter { file ->
            downloadHelper.getCompletionCodeOf(file.getStoreId()).let { it == null || it == 0 }
        }
        if (availableFiles.size <= 0) {
            ToastUtil.showToastText(WwUtil.getStringRes(StringRes2.fileSendFailed))
            return Pair(null, false)
        }

        val msgItemList = generateMessageItems(activity, availableFiles, toConversation)
        return Pair(msgItemList, false)
    }

    private suspend fun buildForSingleFileSelected(activity: SuperActivity, file: QyDiskFile, toConversation: Boolean): List<IMsgItem>? {
        // The progress indicator wraps the suspending build and is dismissed before the null
        // check, so it also closes when no item is produced.
        activity.showProgress("", 750)

        // Encrypted message items are requested only when the toggle is on, EncryptionChecker
        // reports encryption as not enabled, and the result goes to a conversation.
        val useEncryptMsg = FeatureToggles.fileMsgEncryptToggle && !EncryptionChecker.isEncryptionEnabled() && toConversation
        val singleMessageItem = DocOpenRouter.buildSingleMessageItem(activity, file, useEncryptMsg)

        activity.dismissProgress()
        // The event is reported whether or not an item was built.
        SS.reportEvent(79505456, "wedrive_file_send_from_msg", 1)
        if (singleMessageItem == null) {
            return null
        }

        return arrayListOf(singleMessageItem)
    }

    private suspend fun generateMessageItems(activity: SuperActivity, files: List<QyDiskFile>, toConversation: Boolean): List<IMsgItem>? {
        activity.showProgress("", 750)

        val useEncryptMsg = FeatureToggles.fileMsgEncryptToggle && !EncryptionChecker.isEncryptionEnabled() && toConversation
        val result = DocOpenRouter.buildMessageItems(activity, files, useEncryptMsg)

        activity.dismissProgress()
        return result
    }

    /**
     * The pending callback gets the protobuf items in selection order, possibly none. Any
     * exception it throws is only logged, and the activity still returns RESULT_OK and finishes.
     */
    private fun handleFileItemCallback(activity: SuperActivity, files: List<QyDiskFile>) {
        WwLog.logInfo("FileSelectHelper", "handleFileItemCallback begin")
        val fileItems = ArrayList<QyDiskProto.FileItem>()
        files.forEach {
            fileItems.add(it.getFileItem())
        }
        try {
            val futureResult = PendingMethod.getExtra(activity.intent, "key_file_item_future_result") as? DiskFileSelectOptions
            WwLog.logInfo("FileSelectHelper", "handleFileItemCallback futureResult $futureResult")
            futureResult?.onCallback(activity, fileItems.toTypedArray())
        } catch (e: Throwable) {
            WwLog.logInfo("FileSelectHelper", "handleFileItemCallback ${e.stackTrace}")
        }

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * When the list is null the activity stays open. The failure dialog is shown unless the user
     * cancelled the download.
     */
    private fun handleMessageCallback(activity: SuperActivity, msgItemList: List<IMsgItem>?, userCancel: Boolean) {
        if (msgItemList == null) {
            if (!userCancel) {
                DialogHelper2.showDialog(activity, null, WwUtil.getStringRes(StringRes2.sendFailedMessage),
                    WwUtil.getStringRes(StringRes2.dialogPositiveButton), null, null)
            }
            return
        }
        // The two extras are parallel lists in message order: entry i of tempFilePaths is an
        // encoded URI and entry i of tempFileSizes is the same item's size as text.
        val intent = Intent()
        val fileInfos = ArrayList<String>(msgItemList.size)
        val fileSizes = ArrayList<String>(msgItemList.size)

        msgItemList.forEach {
            fileInfos.add(FileUriUtils.buildUri(it.getContentType(), it.getFileId(), it.getName(), it.getFileSize(), it.getMd5()))
        }
        msgItemList.forEach { fileSizes.add(it.getFileSize().toString()) }
        intent.putExtra("tempFilePaths", fileInfos)
        intent.putExtra("tempFileSizes", fileSizes)

        // The pending ConversationState callback runs before finish, and its failures are logged
        // without blocking the result.
        try {
            val futureResult = PendingMethod.getExtra(activity.getIntent(), "extra_select_future_result") as? ConversationState
            WwLog.logDebug("FileSelectHelper", "handleMessageCallback, hasFutureResult!= null(:${futureResult != null}), msgList:${msgItemList.size}")
            futureResult?.onCallback(activity, msgItemList.toTypedArray())
        } catch (e: Throwable) {
            WwLog.logWarnDev("FileSelectHelper", "handleMessageCallback exception, ${e}")
        }

        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * Item kind 1 returns the serialized space item. Any other kind returns the file item, plus a
     * serialized doc item when the file is a document and DiskErrorHandler can supply one.
     */
    private fun returnCloudFileResult(activity: SuperActivity, file: QyDiskFile) {
        val intent = Intent()
        if (file.getItemKind() == 1) {
            val byteArray: ByteArray = MessageNano.toByteArray(file.getSpaceItem())
            intent.putExtra("spaceItem", byteArray)
        } else {
            val byteArray: ByteArray = MessageNano.toByteArray(file.getFileItem())
            intent.putExtra("fileItem", byteArray)

            if (file.isDoc()) {
                DiskErrorHandler.getDocItem(file)?.let {
                    val byteArray: ByteArray = MessageNano.toByteArray(it)
                    intent.putExtra("qqDocItem", byteArray)
                }
            }
        }

        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * Documents are answered at once from their own file item. Other files need a forward card
     * from the service, and the activity finishes later, in onFileCardForwardResult.
     */
    private fun returnFileForward(activity: SuperActivity, file: QyDiskFile) {
        if (file.isDoc()) {
            val intent = Intent()
            intent.putExtra("fileShareUrl", StringUtil2.utf8String(file.getFileItem().docUrl))
            intent.putExtra("fileName", StringUtil2.utf8String(file.getFileItem().name))
            intent.putExtra("fileId", StringUtil2.utf8String(file.getFileItem().docId))
            intent.putExtra("spaceId", StringUtil2.utf8String(file.getFileItem().spaceId))
            intent.putExtra("isDoc", true)

            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            return
        }

        val tcntService = QyDiskService.getService()
        val isTenantPrivate = true
        val fileIds = arrayOf(file.getFileId())

        tcntService.FileCardForward(isTenantPrivate, fileIds) { code, message, infos ->
            this.onFileCardForwardResult(file, activity, code, message, infos)
        }
    }

    /**
     * The result code is only logged, not checked. Only the first forward info entry is read, and
     * when it is missing the method returns without setting a result or finishing.
     */
    private fun onFileCardForwardResult(
        file: QyDiskFile, activity: SuperActivity,
        code: Int, message: String?, forwardInfo: Array<QyDiskProto.QyFileForwardInfo?>
    ) {
        WwLog.logDebug("FileSelectHelper", "onFileListSelected->FileCardForward()->onResult: ",
            code, message, WwUtil.arrayLength(forwardInfo))
        if (forwardInfo.isEmpty() || forwardInfo[0] == null) {
            WwLog.logDebug("FileSelectHelper", "onFileListSelected->FileCardForward()->onResult, illegal data")
            return
        }

        val info = forwardInfo[0]!!
        val fileShareUrl = StringUtil2.utf8String(info.linkInfo.url)
        val fileName = StringUtil2.utf8String(file.getFileItem().name)
        val fileId = StringUtil2.utf8String(file.getFileItem().fileId)
        val spaceId = StringUtil2.utf8String(file.getFileItem().spaceId)
        // The store id and share URL come from the service's answer, while the name, ids and size
        // come from the locally selected file.
        val storeId = StringUtil2.utf8String(info.storeInfo.dfsStoreId)
        val fileSize = file.getFileSize().toString()

        val intent = Intent()
        intent.putExtra("fileShareUrl", fileShareUrl)
        intent.putExtra("fileName", fileName)
        intent.putExtra("fileId", fileId)
        intent.putExtra("spaceId", spaceId)
        intent.putExtra("isDoc", false)
        intent.putExtra("storeId", storeId)
        intent.putExtra("fileSize", fileSize)

        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * select cloud file to tencent office
     * */
    fun handleTencentOfficeResult(activity: SuperActivity, file: QyDiskFile, conversationId: Long, callback: IOnWeDocSelectResult?) {
        // At least one target is needed, either a positive conversation id or a callback.
        // Otherwise the activity finishes without setting a result.
        if (conversationId <= 0 && callback == null) {
            WwLog.logInfo("FileSelectHelper", "handleTencentOfficeResult conversationId invalid and call back is null!")
            activity.finish()
            return
        }

        val docItem = TcntDocService2.getService().GetDocItemFromFileItem(file.getFileItem())
        if (docItem == null) {
            WwLog.logInfo("FileSelectHelper", "handleTencentOfficeResult qqdocitem is null")
            activity.finish()
            return
        }

        // On this path the activity is not finished here; whatever happens next is left to
        // ITencentOffice.
        ITencentOffice.get().handleTencentOfficeSelectResult(activity, conversationId, docItem, callback)
    }
}
