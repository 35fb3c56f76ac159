/*
 * Imports a chosen file into an online document during a meeting. importToTxDoc stores the
 * caller's callback and activity in fields of this singleton, subscribes to the share-doc-select
 * topic, fetches the meeting record and shows a list of import sources. Both a meeting attachment,
 * turned into a cloud-disk message item, and a CollectionItem delivered through onTPFEvent end in
 * importMsgItem. prepareImportFile then shows a progress dialog, checks the size limit, fills a
 * FileToTxdocChgDetail and starts the import through TcntDocService2. On success the new doc id is
 * resolved to a file item for the stored callback. Because all state lives in this object, a
 * second import overwrites the callback, activity, conversation and scene id of the first.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.resString
import com.tencent.wework.common.utils.utf8String
import com.tencent.wework.common.views.dialog.WWProgressDialog
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2

import java.lang.ref.SoftReference

import unnamed.AccountManager3
import unnamed.AttachDocSelectDialog
import unnamed.AudioManagerHolder
import unnamed.BackStack
import unnamed.CollectionItem
import unnamed.ConfigManager2
import unnamed.ConversationItem2
import unnamed.ConversationManager
import unnamed.DialogHelper
import unnamed.DialogItem
import unnamed.ImportDocCallback
import unnamed.MessageHelper
import unnamed.ResString
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventListener
import unnamed.WwLog

/**
 * Implements TpfEventListener so that a document picked elsewhere can arrive through onTPFEvent
 * instead of a direct call.
 */
object MeetingImportDocUtil : TpfEventListener {
    private const val TAG = "MeetingImportDocUtil"

    /**
     * Read by onFakeFileItem, which reports through it only when the file-item lookup returns code
     * 0; import errors are shown to the user, not passed here.
     */
    var callback: ImportDocCallback? = null

    /**
     * Written as a side effect of isConversationValid and read by openCommonFileList.
     */
    private var convItem: ConversationItem2? = null

    /**
     * Held softly so this singleton does not keep the activity strongly reachable; readers fall
     * back to the top activity when it has been cleared.
     */
    var activityRef: SoftReference<Activity>? = null

    /**
     * Holds at most one dialog: showProgress creates one when this is null or cleared, and
     * dismissProgress clears and nulls it.
     */
    var progressDialog: SoftReference<WWProgressDialog>? = null

    /**
     * Meeting id captured when the option list is built, then sent as sceneid in every import
     * request.
     */
    var sceneId = 0L

    /**
     * Extensions that make a type-29 attachment importable in isImportableAttach; the lookup is an
     * exact string match against getFileExtName's result.
     */
    val docExtensions: ArrayList<String> = arrayListOf("doc", "docx", "xls", "xlsx", "csv", "ppt", "pptx", "txt")

    /**
     * Task id returned by ImportFileToTxdoc for the latest import; each new import overwrites it.
     */
    private var importTaskId: String = ""

    /**
     * Shared listener attached to every newly created progress dialog.
     */
    private val cancelListener =
        WWProgressDialog.CancelListener { dialog ->
            false
        }

    /**
     * Entry point. The callback and activity are stored first so that the later asynchronous steps
     * can reach them. The meeting details are then requested by tmmeeting and sub-meeting id. If
     * the plugin service is null or the request returns null, no dialog appears and the callback
     * is never called.
     */
    @JvmStatic
    fun importToTxDoc(activity: Activity?, callback: ImportDocCallback?) {
        this.callback = callback
        this.activityRef = SoftReference<Activity>(activity)
        WwUtil.getTpfService().register(this, arrayOf("meeting_topic_share_doc_select"))

        val service = MeetingPluginService.getService()
        if (service != null) {
            val key = TencentMeetingProtocol.KeyItem().apply {
                tmmeetingId = MeetingOpenApiService.getTmMeetingId()
                subMeetingId = MeetingOpenApiService.getSubMeetingId()
                scene = 4
            }

            // The option list depends on the meeting record, so the dialog waits for this result.
            service.GetMeetingDetailWithAuth(key)?.done { item ->
                showImportOptions(activity, callback, item)
            }
        }
    }

    /**
     * Builds the options in a fixed order: meeting attachment (only if some attachment is
     * importable), conversation (only if shouldImportToConversation passes), local file (always),
     * then QyDisk (only if enabled). Each DialogItem carries its string resource id, which
     * onImportOptionSelected switches on. Example: a meeting with no document attachment and no
     * valid conversation shows only the file entry, plus the disk entry when that is enabled.
     */
    private fun showImportOptions(
        activity: Activity?,
        callback: ImportDocCallback?,
        item: TencentMeetingProtocol.TmMeetingRecordItem
    ) {
        // The meeting's attach bytes are parsed as a rich-text attachment list; a missing list
        // counts as having no document attachment.
        val richTextMsgAttachList = WwOpenapi.RichTextMsgAttachList.parseFrom(item.attach)

        val hasDocumentAttach = richTextMsgAttachList?.attach?.any { isImportableAttach(it) } ?: false

        // Must run before the list is built, because it also sets convItem, which the conversation
        // option later reads.
        val hasConversation = shouldImportToConversation(item)

        sceneId = MeetingOpenApiService.getTmMeetingId()

        val dialogItems = ArrayList<DialogItem>()
        if (hasDocumentAttach) {
            dialogItems.add(
                DialogItem(
                    WwUtil.getStringRes(ResString.import_doc_from_meeting_attach),
                    ResString.import_doc_from_meeting_attach
                )
            )
        }
        if (hasConversation) {
            dialogItems.add(
                DialogItem(
                    WwUtil.getStringRes(ResString.import_doc_from_conversation),
                    ResString.import_doc_from_conversation
                )
            )
        }

        dialogItems.add(
            DialogItem(
                WwUtil.getStringRes(ResString.import_doc_from_file),
                ResString.import_doc_from_file
            )
        )

        if (QyDiskService.getService().isQyDiskEnabled()) {
            dialogItems.add(
                DialogItem(
                    WwUtil.getStringRes(ResString.import_doc_from_qydisk),
                    ResString.import_doc_from_qydisk
                )
            )
        }

        // Context fallback chain: the given activity, then the top activity, then the application
        // context.
        val context: Context = activity ?: WwUtil.getTopActivity() ?: WwUtil.appContext

        DialogHelper.showListDialog(
            context,
            dialogItems,
            1,
            false,
            WwUtil.getStringRes(ResString.import_doc_select_title),
            1
        ) { which: DialogItem? ->
            onImportOptionSelected(callback, activity, item, which)
        }
    }

    /**
     * A null selection reports -1 with "error" and no file to the callback. The attachment option
     * needs a non-null activity to open AttachDocSelectDialog, and the attachment picked there is
     * sent on through forwardAttachToCloudDisk.
     */
    private fun onImportOptionSelected(
        callback: ImportDocCallback?,
        activity: Activity?,
        item: TencentMeetingProtocol.TmMeetingRecordItem,
        which: DialogItem?
    ) {
        if (which == null) {
            callback?.onResult(-1, "error", null)
            return
        }

        when (which.id) {
            ResString.import_doc_from_meeting_attach -> {
                if (activity != null) {
                    AttachDocSelectDialog(activity, item) { attach ->
                        forwardAttachToCloudDisk(attach)
                    }.show()
                }
            }

            ResString.import_doc_from_conversation -> openCommonFileList(activity)

            ResString.import_doc_from_file -> openMeetingFilePicker(activity)
        }
    }

    // 类型 38 为安全文件附件
    private fun isImportableAttach(attach: WwOpenapi.RichTextMsgAttach?): Boolean {
        // Importable means type 29 with an extension in docExtensions, or type 38 whose safe-file
        // type is 0 or 3. Example: a type-29 attachment named plan.xlsx passes; a type-38
        // attachment with safeFileType 1 does not.
        if (attach == null) return false
        val isLegacyDoc = attach.type == 29
            && docExtensions.contains(FileUtil.getFileExtName(getAttachFileName(attach)) ?: "")
        val isNewDoc = attach.type == 38 &&
            (attach.safeFileAttach?.safeFileType == 3 || attach.safeFileAttach?.safeFileType == 0)
        // 结果未被使用
        docExtensions.contains(FileUtil.getFileExtName(getAttachFileName(attach)) ?: "")
        return isLegacyDoc || isNewDoc
    }

    /**
     * Logs the remembered conversation's remote id and name, or logs a warning when no
     * conversation was recorded.
     */
    private fun openCommonFileList(activity: Activity?) {
        val conversationItem = convItem
        if (conversationItem != null) {
            WwLog.i(
                TAG,
                "openCommonFileListActivity single conv:",
                conversationItem.getRemoteId(),
                conversationItem.getName()
            )
        } else {
            WwLog.w(TAG, "openCommonFileListActivity mConvItem is null")
        }
    }

    private fun openMeetingFilePicker(activity: Activity?) {
    }

    /**
     * For type 38 with safe-file data, the name bytes are decoded as UTF-8; any other attachment
     * goes through AudioManagerHolder's rich-text name lookup. Null input or a null name gives an
     * empty string, so callers can pass the result to getFileExtName directly.
     */
    private fun getAttachFileName(attach: WwOpenapi.RichTextMsgAttach?): String {
        if (attach == null) return ""
        return if (attach.type == 38 && attach.safeFileAttach != null) {
            attach.safeFileAttach?.name.utf8String() ?: ""
        } else {
            AudioManagerHolder.get().getRichTextMsgAttachName(attach) ?: ""
        }
    }

    /**
     * Only collection items of contentType 5 are imported. For inner message types 651 and 654,
     * the item's fileMessage goes along with isNewSafeFile true, so prepareImportFile takes the
     * id, name and type from it and uses download type 6. Any other item is only logged.
     */
    private fun handleFavoriteFile(item: CollectionItem) {
        if (item.contentType == 5) {
            if (item.msgItem.contentType == 651 || item.msgItem.contentType == 654) {
                importMsgItem(item.msgItem, item.msgItem?.qyFileForwardInfo, false, true, item.fileMessage)
            } else {
                importMsgItem(item.msgItem, item.msgItem?.qyFileForwardInfo)
            }
        } else {
            WwLog.i(TAG, "handleFavoriteFile error", item)
        }
    }

    /**
     * Converts an attachment into a FileMessage. Type 38 takes id, name and size from the
     * safe-file part and marks the file as a new safe file. Other types take id, name, size and
     * md5 from the ftn file. A missing size becomes 0. fileMessage is passed as null, so in
     * prepareImportFile only the download-type-6 step of the safe-file override applies.
     */
    private fun forwardAttachToCloudDisk(attach: WwOpenapi.RichTextMsgAttach) {
        val fileMessage = WwRichmessage.FileMessage()
        var isNewSafeFile = false
        if (attach.type == 38) {
            isNewSafeFile = true
            fileMessage.fileId = attach.safeFileAttach?.wwFileid
            fileMessage.fileName = attach.safeFileAttach?.name
            fileMessage.size = attach.safeFileAttach?.size ?: 0L
        } else {
            fileMessage.fileId = attach.ftnfile?.fileId
            fileMessage.fileName = attach.ftnfile?.fileName
            fileMessage.size = attach.ftnfile?.size ?: 0L
            fileMessage.md5 = attach.ftnfile?.md5
        }

        // When no message item can be created, nothing is imported and the callback is not called.
        val cloudDiskMessageItem: IMsgItem? = MessageHelper.get().createCloudDiskMessageItemNew(fileMessage, 20)
        if (cloudDiskMessageItem != null) {
            importMsgItem(
                cloudDiskMessageItem,
                QyDiskProto.QyFileForwardInfo.parseFrom(attach.diskForwardInfo),
                isFromQyDisk = false,
                isNewSafeFile = isNewSafeFile,
                fileMessage = null
            )
        }
    }

    /**
     * Always dismisses the progress dialog first. Code 0 passes the file item to the callback with
     * an empty message; any other code is only logged.
     */
    private fun onFakeFileItem(errorCode: Int, errMsg: String?, fileItem: QyDiskProto.FileItem?) {
        dismissProgress()
        if (errorCode == 0) {
            callback?.onResult(errorCode, "", fileItem)
        } else {
            WwLog.i(TAG, "GetFakeFileItemByDocId errorCode", errorCode, "errMsg", errMsg)
        }
    }

    /**
     * Reuses the cached dialog while its soft reference still holds it; otherwise it builds a
     * cancelable dialog with 12/24/12/0 dp padding. Either way the message is reset and show is
     * called. Any throwable is logged and swallowed, so the import continues without a visible
     * dialog.
     */
    private fun showProgress(activity: Activity) {
        try {
            val weakReference = progressDialog
            if (weakReference == null || weakReference.get() == null) {
                val dialog = WWProgressDialog(activity)
                dialog.setMessage(resString(ResString.import_doc_loading))
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setContentPadding(
                    WwUtil.dpToPxInt(12.0f),
                    WwUtil.dpToPxInt(24.0f),
                    WwUtil.dpToPxInt(12.0f),
                    0
                )
                // The block below reads progressDialog again, so a newly built dialog and a reused
                // one are shown the same way.
                progressDialog = SoftReference(dialog)
                dialog.setCancelListener(cancelListener)
            }
            val currentReference = progressDialog
            if (currentReference != null) {
                val currentDialog = currentReference.get()
                currentDialog?.setMessage(resString(ResString.import_doc_loading))
                currentDialog?.show()
            }
        } catch (th: Throwable) {
            WwLog.w(TAG, "showProgress ", th)
        }
    }

    /**
     * Acts only while the reference still holds a dialog; a reference that is already cleared is
     * left in place for showProgress to replace. Repeated calls are harmless because the field is
     * nulled after the first one.
     */
    fun dismissProgress() {
        try {
            val weakReference = progressDialog
            if (weakReference != null && weakReference.get() != null) {
                val dialog = progressDialog?.get()
                dialog?.dismiss()
                progressDialog?.clear()
                progressDialog = null
            }
        } catch (th: Throwable) {
            WwLog.w(TAG, "dismissProgress ", th)
        }
    }

    /**
     * createType 1 checks the record's own convId. Otherwise the record must come from a
     * conversation source with msgId 0 and a positive convIdNew. Then convType 1 checks that
     * conversation directly. For other conv types, the current user must be the creator, or the
     * current vid must equal convIdNew. Example: convType 0, viewer is not the creator, convIdNew
     * differs from vid → false. Every other path returns false.
     */
    private fun shouldImportToConversation(meetingRecordItem: TencentMeetingProtocol.TmMeetingRecordItem?): Boolean {
        if (meetingRecordItem != null) {
            if (meetingRecordItem.createType == 1) {
                return isConversationValid(meetingRecordItem.convId)
            } else if (isFromConversationSource(meetingRecordItem)) {
                // sourceInfo is parsed again here because isFromConversationSource returns only a
                // boolean.
                val msgSourceParam = CalendarCgi.ScheduleSourceInfo.MsgSourceParam.parseFrom(
                    CalendarCgi.ScheduleSourceInfo.parseFrom(meetingRecordItem.sourceInfo).jumpParam
                )
                val vid = AccountManager3.get().vid
                if (msgSourceParam.msgId == 0L && msgSourceParam.convIdNew > 0) {
                    return if (msgSourceParam.convType == 1) {
                        isConversationValid(msgSourceParam.convIdNew)
                    } else if (vid == meetingRecordItem.creatorVid) {
                        isConversationValid(msgSourceParam.convIdNew)
                    } else {
                        if (vid == msgSourceParam.convIdNew) {
                            isConversationValid(msgSourceParam.convIdNew)
                        } else {
                            false
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * sourceType 2 is true whatever the jump params say; sourceType 5 is true only when the
     * message params' convType is 0 or 1; every other source type is false.
     */
    private fun isFromConversationSource(meetingRecordItem: TencentMeetingProtocol.TmMeetingRecordItem): Boolean {
        val scheduleSourceInfo = CalendarCgi.ScheduleSourceInfo.parseFrom(meetingRecordItem.sourceInfo)
        if (scheduleSourceInfo.sourceType == 2) {
            return true
        }
        val msgSourceParam = CalendarCgi.ScheduleSourceInfo.MsgSourceParam.parseFrom(scheduleSourceInfo.jumpParam)
        return scheduleSourceInfo.sourceType == 5 && (msgSourceParam.convType == 0 || msgSourceParam.convType == 1)
    }

    /**
     * Remote id 0 or an unknown conversation is invalid. A conversation that is found is stored in
     * convItem before the check, even if it then fails. Groups that are dismissed or have no
     * members fail; single chats always pass.
     */
    private fun isConversationValid(remoteId: Long): Boolean {
        if (remoteId == 0L) {
            return false
        }
        val conversationItem = ConversationManager.get().getConversationItemByRemoteId(remoteId) ?: return false
        convItem = conversationItem
        return !(conversationItem.isGroup() &&
            (conversationItem.isDismissed() || conversationItem.getMemberCount() <= 0))
    }

    override fun useNewMode(): Boolean = super.useNewMode()

    /**
     * Buckets used only to pick a size limit in checkFileSizeLimit; prepareImportFile maps txt to
     * WORD.
     */
    enum class ImportFileType {
        WORD,
        EXCEL,
        PPT,
        OTHER
    }

    // 带进度&结果回调的导入入口
    private fun startImportTask(fileInfo: Tcntdoc.FileToTxdocChgDetail) {

        // Builds the request from the filled detail with scene 1 and the stored sceneId.
        // Completion is routed to onImportCompleted and progress to onUploadProgress, and the
        // returned task id is kept in importTaskId.
        val localParam = Tcntdoc.WWImportFileToTxdocLocalParam()
        // 不按文件名校验大小限制
        localParam.checkSizelimitByFilename = false

        val req = Tcntdoc.ImportFileToTxdocReq()
        req.detail = fileInfo
        req.scene = 1
        req.sceneid = sceneId

        val callback = TcntDocService2.ImportFileToTxdocCallback { errorCode, errMsg, rsp ->
            this@MeetingImportDocUtil.onImportCompleted(errorCode, errMsg, rsp) }

        importTaskId = TcntDocService2.getService().run {
            ImportFileToTxdoc(localParam, req, callback, TcntDocService2.IImportFileToTxdocProgressCallback { progress, fileSize ->
                this@MeetingImportDocUtil.onUploadProgress(progress, fileSize)
            })
        }
    }

    private fun importMsgItem(
        msgItem: IMsgItem, // 文档消息的具体内容
        qyFileForwardInfo: QyDiskProto.QyFileForwardInfo?,
        isFromQyDisk: Boolean = false,
        isNewSafeFile: Boolean = false,
        fileMessage: WwRichmessage.FileMessage? = null
    ) {
        // Outside a meeting this dismisses progress, shows a notice on the remembered or top
        // activity and stops, so prepareImportFile never runs.
        if (!TencentMeetingPluginApi.isInMeeting()) {
            dismissProgress()
            val activity = activityRef?.get() ?: WwUtil.getTopActivity()
            DialogHelper.showMessageDialog(activity, null, resString(ResString.import_doc_not_in_meeting), WwUtil.getStringRes(ResString.confirm), null)
            return
        }
        // The activity is resolved now, not when the delayed task runs; prepareImportFile starts
        // 100 ms later through ThreadUtil.postDelayed.
        val activity: Activity = activityRef?.get() ?: BackStack.getTopActivity()
        ThreadUtil.postDelayed({
            prepareImportFile(activity, msgItem, isFromQyDisk, isNewSafeFile, fileMessage, qyFileForwardInfo)
        }, 100L)
    }

    private fun prepareImportFile(
        activity: Activity,
        msgItem: IMsgItem,
        isFromQyDisk: Boolean,
        isNewSafeFile: Boolean,
        fileMessage: WwRichmessage.FileMessage?,
        qyFileForwardInfo: QyDiskProto.QyFileForwardInfo?
    ) {
        // Fills the detail in layers, and each layer may override earlier fields: base name, key,
        // type and id; the auth-key case; download type from fileIdType or url; the safe-file
        // override; digest; store info; message content; then size.
        showProgress(activity)

        val fileInfo = Tcntdoc.FileToTxdocChgDetail()

        // Example: a .txt name maps to WORD and therefore uses the Word size limit.
        val fileType = FileUtil.getFileType(msgItem.name)
        val importFileType = when {
            fileType == FileUtil.FileType.word || fileType == FileUtil.FileType.txt -> ImportFileType.WORD
            fileType == FileUtil.FileType.excel -> ImportFileType.EXCEL
            fileType == FileUtil.FileType.ppt -> ImportFileType.PPT
            else -> ImportFileType.OTHER
        }

        // A true result means the file is too large; the notice dialog is already shown, so only
        // the progress dialog has to be closed.
        if (checkFileSizeLimit(importFileType, msgItem.fileSize)) {
            dismissProgress()
        } else {
            fileInfo.filename = msgItem.name?.toByteArray(Charsets.UTF_8)
            fileInfo.aesKey = msgItem.getmAesKey()
            fileInfo.filetype = msgItem.extName?.toByteArray(Charsets.UTF_8)
            fileInfo.fileid = msgItem.fileId?.toByteArray(Charsets.UTF_8)

            // 聊天文件(20)/安全文件(102)带 wechatAuthKey 时的兼容处理
            if (!isFromQyDisk && (msgItem.contentType == 20 || msgItem.contentType == 102)) {
                // When the parsed file message carries an auth key, the AES key is blanked. For
                // type 102, an empty name or file type is then rebuilt from the message content.
                val fileMessage = MessageHelper.get().parseAsFileMessage(msgItem.message?.info)
                if (!WwUtil.isEmptyBytes(fileMessage?.wechatAuthKey)) {
                    WwLog.i(TAG, "msgItem.contentType", msgItem.contentType)
                    fileInfo.aesKey = ByteArray(0)
                    if (msgItem.contentType == 102) {
                        if (fileInfo.filename.isEmpty()) {
                            WwLog.i(TAG, "fileInfo.filename.isEmpty()")
                            try {
                                fileInfo.filename = msgItem.content?.toString()?.toByteArray(Charsets.UTF_8)
                            } catch (e: Exception) {
                                WwLog.e(TAG, "handleMsgItem error", e.message)
                            }
                        }
                        if (fileInfo.filetype.isEmpty()) {
                            WwLog.i(TAG, "fileInfo.filetype.isEmpty()")
                            try {
                                val fileFullName = msgItem.content?.toString() ?: ""
                                // Example: content "a.b.pptx" gives "pptx"; with no dot,
                                // lastIndexOf returns -1, so the whole string is used.
                                val fileContent = fileFullName.substring(
                                    fileFullName.lastIndexOf(".") + 1,
                                    fileFullName.length
                                )
                                fileInfo.filetype = fileContent.toByteArray(Charsets.UTF_8)
                            } catch (e: Exception) {
                                WwLog.e(TAG, "handleMsgItem error", e.message)
                            }
                        }
                    }
                }
            }

            // fileIdType 2 and 3 keep their own download types. Anything else uses 1, or 4 when
            // there is no file id but there is a url, in which case the url bytes become the
            // fileid.
            if (msgItem.fileIdType == 2) {
                fileInfo.downloadType = 2
            } else if (msgItem.fileIdType == 3) {
                fileInfo.downloadType = 3
            } else {
                fileInfo.downloadType = 1
                if (msgItem.fileId.isNullOrEmpty() && !msgItem.url.isNullOrEmpty()) {
                    fileInfo.fileid = msgItem.url.toByteArray(Charsets.UTF_8)
                    fileInfo.downloadType = 4
                }
            }

            // This runs after the fileIdType step, so it overrides that download type with 6; id,
            // name and type are replaced only when a fileMessage was given.
            if (isNewSafeFile) {
                fileMessage?.let {
                    fileInfo.fileid = it.wwFileid
                    fileInfo.filename = it.fileName
                    val fileExtension = FileUtil.getFileExtName(it.fileName.utf8String())
                    fileInfo.filetype = fileExtension?.toByteArray(Charsets.UTF_8)
                }
                fileInfo.downloadType = 6
            }

            // An md5 longer than one byte is sent as digest type 2; otherwise digest type 0 with
            // an empty digest is sent.
            if (msgItem.md5 != null && msgItem.md5.size > 1) {
                fileInfo.digestType = 2
                fileInfo.digest = msgItem.md5
            } else {
                fileInfo.digestType = 0
                fileInfo.digest = ByteArray(0)
            }

            // Store info holding both a store id and a file id switches to download type 5 and
            // replaces id, size and digest. Store info missing either one only clears storeid.
            val storeInfo = qyFileForwardInfo?.storeInfo
            if (storeInfo != null) {
                if (storeInfo.storeId != null && storeInfo.fileId != null) {
                    fileInfo.downloadType = 5
                    fileInfo.storeid = storeInfo.storeId
                    fileInfo.fileid = storeInfo.fileId
                    fileInfo.size = storeInfo.size.toLong()
                    if (storeInfo.md5 != null && storeInfo.md5.size > 1) {
                        fileInfo.digestType = 2
                        fileInfo.digest = storeInfo.md5
                    } else {
                        fileInfo.digestType = 0
                        fileInfo.digest = ByteArray(0)
                    }
                } else {
                    fileInfo.storeid = ByteArray(0)
                }
            }

            // Items that come from the disk skip copying the message content.
            if (!isFromQyDisk) {
                msgItem.message?.info?.let {
                    fileInfo.contentType = it.contentType
                    fileInfo.content = it.content
                }
            }

            // Set last, so the message item's size replaces any size taken from store info above.
            fileInfo.size = msgItem.fileSize
            WwLog.i(TAG, "fileInfo", fileInfo)
            startImportTask(fileInfo)
        }
    }

    override fun onTPFEvent(event: TpfEvent?) {
        super.onTPFEvent(event)
    }

    /**
     * Only the share-doc-select topic with a CollectionItem payload is handled; every other event
     * is just logged.
     */
    override fun onTPFEvent(topic: String?, msgCode: Int, notifyMask: Int, option: Int, eventExtra: Any?) {
        WwLog.i(TAG, "onTPFEvent, topic=", topic, ",msgCode=", msgCode, ",obj=", eventExtra)
        if ("meeting_topic_share_doc_select" == topic && eventExtra != null && eventExtra is CollectionItem) {
            handleFavoriteFile(eventExtra)
        }
    }

    /**
     * Reads the per-type limit in MB from config. If the option cannot be parsed as an Int, it
     * falls back to 50 for Word, 30 for Excel, 500 for PPT and 20 for other files. Example: a 40
     * MB xlsx under the default limit gives 41,943,040 > 31,457,280, so a too-large dialog is
     * shown and true is returned.
     */
    private fun checkFileSizeLimit(importFileType: ImportFileType, fileSize: Long): Boolean {
        val activity: Activity = activityRef?.get() ?: BackStack.getTopActivity()
        val limitMb = if (importFileType == ImportFileType.WORD) {
            try {
                ConfigManager2.get().getConfigOption("import_txdoc_word_file_size").toInt()
            } catch (_: Exception) {
                50
            }
        } else if (importFileType == ImportFileType.EXCEL) {
            try {
                ConfigManager2.get().getConfigOption("import_txdoc_excel_file_size").toInt()
            } catch (_: Exception) {
                30
            }
        } else if (importFileType == ImportFileType.PPT) {
            try {
                ConfigManager2.get().getConfigOption("import_txdoc_ppt_file_size").toInt()
            } catch (_: Exception) {
                500
            }
        } else {
            try {
                ConfigManager2.get().getConfigOption("import_txdoc_other_file_size").toInt()
            } catch (_: Exception) {
                20
            }
        }
        WwLog.i(TAG, "importFileType", importFileType, "size", limitMb, "fileSize", fileSize)
        if (fileSize > limitMb * 1024 * 1024) {
            DialogHelper.showMessageDialog(activity, null, WwUtil.getStringRes(ResString.import_doc_file_too_large), resString(ResString.confirm), null)
            return true
        }
        return false
    }

    /**
     * Decodes the new doc id as UTF-8 and looks up its file item; the result goes to
     * onFakeFileItem.
     */
    private fun fetchFakeFileItem(rsp: Tcntdoc.WWImportFileToTxdocResult) {
        TcntDocService2.getService()
            .GetFakeFileItemByDocId(rsp.docId.utf8String()
            ) { errorCode, errMsg, fileItem ->
                onFakeFileItem(errorCode, errMsg, fileItem)
            }
    }

/**
 * Code 0 keeps the progress dialog up and continues to the file-item lookup. Codes 3, 4 and 5
 * close progress and show a confirm dialog with the message when there is one. Any other code
 * closes progress and toasts the message, or a generic failure text when the message is null.
 */
private  fun  onImportCompleted(
    errorCode: Int,
    errMsg: String?,
    rsp: Tcntdoc.WWImportFileToTxdocResult?
) {
    WwLog.i(TAG, "completedCallback errorCode", errorCode, "errMsg", errMsg)
    when (errorCode) {
        0 -> this.fetchFakeFileItem(rsp!!)

        3, 4, 5 -> {
            this.dismissProgress()
            if (errMsg != null) {
                DialogHelper.showConfirmDialog(
                    this.activityRef?.get() ?: WwUtil.getTopActivity(),
                    null,
                    errMsg,
                    WwUtil.getStringRes(ResString.confirm),
                    ""
                ) { dialog, which -> this.dismissDialog(dialog, which) }
            }
        }

        else -> {
            this.dismissProgress()
            if (errMsg != null) ToastUtil.show(errMsg)
            else ToastUtil.show(resString(ResString.import_doc_failed))
        }
    }
    }
    /**
     * Confirm handler for the error dialog; it only closes the dialog.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onUploadProgress(progress: Int, fileSize: Int) {

    }

}
