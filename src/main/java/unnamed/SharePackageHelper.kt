/*
 * Routes share and pick requests to chat forwarding, WeChat sharing and the drive pickers, and
 * reports each outcome as a CommonSimpleResult from a suspend function or through a result
 * callback. The suspend functions wrap an activity launch or SDK call in suspendCoroutine, and
 * each branch resumes the continuation once. The forward paths hand the continuation to a private
 * ActivityResultCallback, so the coroutine waits until the chooser returns. The pick functions
 * launch a selector; for documents and files they then fetch share URLs by RPC and pair each
 * returned URL with the file type kept from the selection. shareObject is a single field on this
 * object, so every caller shares it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi.ForwardData
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi.ShareWechatData
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk.DiskSelectParam
import com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.qydisk.QyDiskLauncher
import com.tencent.wework.qydisk.api.IQyDiskFile
import com.tencent.wework.qydisk.api.QyDiskFileInfo
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.wework.qydisk.proto.QyDiskProto.BatchGetShareUrlRsp
import com.tencent.wework.qydisk.proto.QyDiskProto.FileItem
import com.tencent.wework.qydisk.proto.QyDiskProto.ShareObject
import com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem
import com.tencent.wework.qydisk.proto.RpcDiskProto.GetShareUrlsRpcReq
import com.tencent.wework.wxapi.WXSDKEngine
import com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback
import io.grpc.Status
import java.nio.charset.StandardCharsets
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds no state apart from shareObject. Each public entry point takes the calling Activity, which
 * is used to launch chooser or selector screens and is passed to the network check.
 */
object SharePackageHelper {
    /**
     * Suspends until the contact chooser returns and the forward finishes. Null data or null
     * linkData ends at once with success false and isCancel false. Otherwise the link message from
     * buildLinkMessage is registered with MessageHelper before the chooser opens, and
     * ForwardActivityCallback carries the continuation so it can be resumed later.
     */
    suspend fun forwardToWxWork(activity: Activity, data: ForwardData?): CommonSimpleResult {
        return suspendCoroutine { continuation ->
            if (data == null || data.linkData == null) {
                // Resuming before the log line does no harm, because the return below ends the
                // block and resume runs only once; suspendCoroutine throws IllegalStateException
                // on a second resume.
                continuation.resume(buildResult(success = false, isCancel = false))
                WwLog.logAssert("SharePackageHelper", "forwardToWxWork data isnull")
                return@suspendCoroutine
            }
            val apply = buildLinkMessage(data)
            if (apply != null) {
                MessageHelper.get().setForwardMessage(apply)
                // The link title is the only argument that comes from the caller; the rest are
                // constants.
                val choose = ContactChooseService.get().obtainSelectForMsgForward(
                    activity,
                    1,
                    0L,
                    0L,
                    "",
                    null,
                    data.linkData.title,
                    null,
                    0,
                    0
                )
                choose.putExtra("select_extra_key_is_wedrive", true)
                choose.putExtra("extra_key_item_filter_type", 64)
                // The callback keeps the activity, the prepared message and the continuation, and
                // the coroutine stays suspended until its onResult runs.
                ActivityNavigator.FOR(activity).startActivityForResult(
                    choose, ForwardActivityCallback(
                        activity, apply, continuation
                    )
                )
            } else {
                continuation.resume(buildResult(success = false, isCancel = false))
            }
        }
    }

    /**
     * Turns the chooser's activity result into the forward call. A non-OK code with no data
     * resumes with isCancel true. A failed network check resumes with both flags false. In any
     * other case the selection goes to forwardToContacts, and ForwardFileCallback resumes later.
     */
    private class ForwardActivityCallback internal constructor(
        private val activity: Activity,
        private val item: IMsgItem,
        private val continuation: Continuation<CommonSimpleResult>
    ) :
        ActivityNavigator.ActivityResultCallback {
        override fun onResult(resultCode: Int, data: Intent?) {
            // Both conditions must hold for a cancel, so a non-OK code that still carries data
            // goes on to the network branch. Example: RESULT_CANCELED with a null Intent lands
            // here.
            if (resultCode != Activity.RESULT_OK && data == null) {
                WwLog.logAssert(
                    "SharePackageHelper",
                    "forwardToWxWork select error result code : ",
                    resultCode
                )
                // buildResult takes isCancel first, so (true, false) means cancelled and not
                // successful.
                continuation.resume(buildResult(true, false))
            } else if (WeworkUtil.checkNetworkAndWarn(activity)) {
                // The rich message and the selected contacts both come from the same result
                // Intent, and SendOptions wraps the rich message for the send.
                val richMessage = MessageHelper.get().parseRichMessage(data)
                val apply = SendOptions(richMessage)
                val items =
                    ContactChooseService.get().getSelectedResultFromIntent(data)
                // Falls back to 0 when the chooser sets no op type.
                val forwardOpType: Int =
                    data!!.getIntExtra("select_extra_key_forward_op_type", 0)
                // The item is the message prepared in forwardToWxWork. The continuation moves into
                // ForwardFileCallback, so this branch itself resumes nothing.
                QyDiskEngine.getInstance().forwardToContacts(
                    0,
                    this.item,
                    ForwardFileCallback(continuation),
                    null,
                    items,
                    this.activity,
                    apply,
                    forwardOpType
                )
            } else {
                WwLog.logAssert("SharePackageHelper", "forwardToWxWork network error ")
                // A network failure is reported as neither cancelled nor successful.
                continuation.resume(buildResult(false, false))
            }
        }

        /**
         * Maps only error code 0 to success, and isCancel is false on this path. Example: error 0
         * gives success true, and any other code gives success false. The message text is only
         * logged.
         */
        private class ForwardFileCallback internal constructor(private val continuation: Continuation<CommonSimpleResult>) :
            IQyDiskFile.ForwardCallback {
            override fun onResult(error: Int, errorMsg: String, file: IQyDiskFile) {
                WwLog.logInfo(
                    "SharePackageHelper",
                    "innerForwardMessage result code ",
                    error,
                    " errorMsg : ",
                    errorMsg
                )
                continuation.resume(
                    buildResult(
                        false,
                        error == 0
                    )
                )
            }
        }
    }

    /**
     * The block resumes before it returns, so the caller gets the SDK's boolean at once and waits
     * on no later callback. A null or empty imagePath fails before the network check runs.
     */
    suspend fun shareImageToWechat(
        activity: Activity,
        data: ShareWechatData?
    ): CommonSimpleResult {
        return suspendCoroutine { continuation ->
            if (data == null || TextUtils.isEmpty(data.imagePath)) {
                WwLog.logAssert("SharePackageHelper", "shareToWechatForImg data is null!")
                continuation.resume(buildResult(isCancel = false, success = false))
                return@suspendCoroutine
            }
            if (WeworkUtil.checkNetworkAndWarn(activity)) {
                // The boolean returned by the SDK call becomes the result's success flag
                // unchanged.
                val success: Boolean =
                    WXSDKEngine.getInstance().shareImageFileToScene(
                        activity,
                        data.imagePath,
                        "",
                        "",
                        false,
                        null
                    )
                // In positional order this is (isCancel false, success as returned by the SDK).
                continuation.resume(buildResult(false, success))
            } else {
                WwLog.logAssert("SharePackageHelper", "shareToWechatForImg network is error!")
                continuation.resume(buildResult(isCancel = false, success = false))
            }
        }
    }

    /**
     * Copies the mini-program fields from the bridge data into a MiniProgramShareData and passes
     * it to WechatShareHelper, after a null check and a network check.
     */
    suspend fun shareMiniProgramToWechat(
        activity: Activity,
        data: ShareWechatData?
    ): CommonSimpleResult {
        return suspendCoroutine { continuation ->
            if (data == null || data.miniProgramData == null) {
                WwLog.logAssert("SharePackageHelper", "shareToWechat data is null!")
                continuation.resume(buildResult(isCancel = false, success = false))
                return@suspendCoroutine
            }
            if (WeworkUtil.checkNetworkAndWarn(activity)) {
                // The thumbnail bitmap is the default file icon on every call; the thumbUrl from
                // the data is set on the share data separately.
                val thumb: Bitmap =
                    FileCacheManager2.getDefaultBitmap(DrawableRes8.my_file_icon)
                val apply = MiniProgramShareData()
                apply.setThumbUrl(data.miniProgramData.thumbUrl)
                apply.setDesc(data.miniProgramData.desc)
                apply.setPath(data.miniProgramData.path)
                apply.setTitle(data.miniProgramData.title)
                apply.setUserName(data.miniProgramData.userName)
                apply.setUrl(data.miniProgramData.url)
                apply.setEnv(data.miniProgramData.env.toInt())
                // A new ShareCallback is created for each call, and it holds no reference to the
                // continuation.
                WechatShareHelper.shareMiniProgram(
                    activity,
                    apply,
                    thumb,
                    ShareCallback()
                )
                // The coroutine resumes with success true as soon as shareMiniProgram returns, and
                // nothing ShareCallback receives later changes this result.
                continuation.resume(buildResult(isCancel = false, success = true))
            } else {
                WwLog.logAssert("SharePackageHelper", "shareToWechat network is error!")
                continuation.resume(buildResult(isCancel = false, success = false))
            }
        }
    }

    /**
     * Lives on the singleton, so a value set by one caller is seen by every later caller until it
     * is replaced.
     */
    private var shareObject: ShareObject? = null
    fun setShareObject(object1: ShareObject?) {
        shareObject = object1
    }

    /**
     * Opens the folder selector and reports through ICommonStringArrayCallback rather than by
     * suspending.
     */
    fun selectWedriveDir(activity: Activity, selectResult: ICommonStringArrayCallback) {
        // No intent comes back while a disk page opened a moment ago; nothing is started then.
        val intent = QyDiskLauncher.createFolderSelectIntent(activity) ?: return
        ActivityNavigator.FOR(activity).startActivityForResult(
            intent
        ) { resultCode, resultData ->
            onSelectWedriveDirResult(
                selectResult,
                resultCode,
                resultData ?: Intent()
            )
        }
    }

    /**
     * Decodes the picked folder or space and calls selectResult once with an error code, a message
     * and an array of at most one id.
     */
    private fun onSelectWedriveDirResult(
        selectResult: ICommonStringArrayCallback,
        resultCode: Int,
        resultData: Intent
    ) {
        var errCode: Int
        var errMessage = ""
        val currentFiles: MutableList<String?> = ArrayList()
        // Any non-OK code counts as a cancel and reports errCode 0, the cancel message and an
        // empty array.
        if (resultCode == Activity.RESULT_OK) {
            // fileItem is checked first, so when both extras are present the spaceItem is ignored.
            if (resultData.hasExtra("fileItem")) {
                try {
                    val bytes = resultData.getByteArrayExtra("fileItem")
                    // Any exception while reading or parsing the bytes is caught below and becomes
                    // errCode -1, with no id added.
                    val fileItem = FileItem.parseFrom(bytes)
                    // The id is held in the proto as UTF-8 bytes and becomes a String here.
                    currentFiles.add(StringUtil.newUTF8String(fileItem.fileId))
                    errCode = 0
                } catch (e: Exception) {
                    errCode = -1
                    Logger3.log("SharePackageHelper", "QyDiskProto parse error")
                    errMessage = "wedriveSelectDir:fail selector error"
                }
            } else if (resultData.hasExtra("spaceItem")) {
                try {
                    val bytes = resultData.getByteArrayExtra("spaceItem")
                    val fileItem = SpaceItem.parseFrom(bytes)
                    currentFiles.add(StringUtil.newUTF8String(fileItem.spaceId))
                    errCode = 0
                } catch (e: Exception) {
                    errCode = -1
                    Logger3.log("SharePackageHelper", "QyDiskProto parse error")
                    errMessage = "wedriveSelectDir:fail selector error"
                }
            } else {
                // RESULT_OK with neither extra still counts as a failure.
                errCode = -1
                errMessage = "wedriveSelectDir:fail selector error"
            }
        } else {
            errCode = 0
            Logger3.log("SharePackageHelper", "selectWedriveDir activity error code $resultCode")
            errMessage = "wedriveSelectDir:cancel"
        }
        // Every path reaches this call exactly once, and the array is empty unless a parse
        // succeeded.
        selectResult.onResult(
            errCode,
            errMessage,
            currentFiles.toTypedArray()
        )
    }

    /**
     * Accepts 1 to 50 items. For example, 0 or 51 reports -1 with the param error and launches
     * nothing. Otherwise it limits the selector to the two doc item types with permission type 27
     * and no album tab. Results arrive only through the done and fail handlers, because the
     * activity is started without a result callback.
     */
    fun selectWedocDoc(activity: Activity, maxSelectCount: Int, selectResult: WedriveSelectCallback) {
        if (maxSelectCount in 1..50) {
            val data = DiskSelectParam()
            data.maxSelectCount = maxSelectCount
            data.allowItemTypes = arrayOf("wedoc", "wedoc_c")
            data.showConfirm = false
            data.showAlbumTab = false
            data.permissionTypes = intArrayOf(27)
            val wedocSelector = DiskFileSelectOptions()
            // The handlers are attached before the options object goes into
            // createSelectorIntentWithTech, so they are in place when the selector finishes.
            wedocSelector.done {
                onWedocFilesSelected(selectResult, it)
            }
            wedocSelector.fail {
                onWedocSelectError(selectResult, it)
            }
            WwUtil.startActivitySimple(
                activity, QyDiskLauncher.createSelectorIntentWithTech(
                    activity, data, wedocSelector,
                    null, false
                )
            )
        } else {
            selectResult.onResult(-1, "wedocSelectDoc:fail param error", arrayOf())
        }
    }

    /**
     * A non-empty selection triggers one share-URL RPC for all ids. Each file's type is kept in
     * fileItemMap under its decoded id so the response can be matched back. An empty list is
     * treated as a cancel with errCode 0.
     */
    private fun onWedocFilesSelected(selectResult: WedriveSelectCallback, files: List<FileItem>) {
        if (!files.isEmpty()) {
            val fileIds: MutableList<String> = ArrayList()
            for (item in files) {
                fileIds.add(StringUtil.newUTF8String(item.fileId))
            }
            // With duplicate ids, the map keeps the last type while fileIds still lists every
            // occurrence.
            val fileItemMap = HashMap<String, Int>()
            for (item in files) {
                val fileId = StringUtil.newUTF8String(item.fileId)
                fileItemMap[fileId] = item.fileType
            }
            val shareUrlsRpcReq = GetShareUrlsRpcReq()
            shareUrlsRpcReq.fileIds = fileIds.toTypedArray()
            QyDiskRpcService.get().getShareUrlsRpc(
                shareUrlsRpcReq, DocShareUrlCallback(
                    selectResult,
                    fileItemMap
                )
            )
        } else {
            Logger3.log("SharePackageHelper", "SelectWedriveDoc error")
            selectResult.onResult(0, "wedocSelectDoc:cancel", arrayOf())
        }
    }

    /**
     * Reports -1 with an empty array; the CgiError appears only in the log.
     */
    private fun onWedocSelectError(selectResult: WedriveSelectCallback, e: CgiError) {
        Logger3.log("SharePackageHelper", "SelectWedriveDoc error $e")
        selectResult.onResult(-1, "wedocSelectDoc:fail selector error", arrayOf())
    }

    /**
     * Follows the same 1-to-50 rule as selectWedocDoc but allows three item types and leaves
     * showAlbumTab unset. DiskSelectParam is created before the range check, so it exists even
     * when the count is rejected.
     */
    fun selectWedriveFile(
        activity: Activity,
        maxSelectCount: Int,
        selectResult: WedriveSelectCallback
    ) {
        val data = DiskSelectParam()
        if (maxSelectCount in 1..50) {
            data.maxSelectCount = maxSelectCount
            data.allowItemTypes = arrayOf("wedrive_file", "wedoc", "wedoc_c")
            data.showConfirm = false
            data.permissionTypes = intArrayOf(27)
            val wedriveSelector = DiskFileSelectOptions()
            wedriveSelector.done { it1 ->
                onWedriveFilesSelected(selectResult, it1)
            }
            wedriveSelector.fail {
                onWedriveSelectError(selectResult, it)
            }
            WwUtil.startActivitySimple(
                activity,
                QyDiskLauncher.createSelectorIntentWithTech(
                    activity,
                    data,
                    wedriveSelector,
                    null,
                    false
                )
            )
        } else {
            selectResult.onResult(-1, "wedriveSelectFile:fail param error", arrayOf())
        }
    }

    /**
     * Takes the same steps as onWedocFilesSelected but uses FileShareUrlCallback. An empty list
     * reports errCode 0 with the selector error message.
     */
    private fun onWedriveFilesSelected(
        selectResult: WedriveSelectCallback,
        files: List<FileItem>
    ) {
        if (!files.isEmpty()) {
            val fileIds: MutableList<String> = ArrayList()
            for (item in files) {
                fileIds.add(StringUtil.newUTF8String(item.fileId))
            }
            val fileItemMap = HashMap<String, Int>()
            for (item in files) {
                val fileId = StringUtil.newUTF8String(item.fileId)
                fileItemMap[fileId] = item.fileType
            }
            val shareUrlsRpcReq = GetShareUrlsRpcReq()
            shareUrlsRpcReq.fileIds = fileIds.toTypedArray()
            QyDiskRpcService.get().getShareUrlsRpc(
                shareUrlsRpcReq, FileShareUrlCallback(
                    selectResult, fileItemMap
                )
            )
        } else {
            Logger3.log("SharePackageHelper", "selectWedriveFileForShare error")
            selectResult.onResult(0, "wedriveSelectFile:fail selector error", arrayOf())
        }
    }

    private fun onWedriveSelectError(selectResult: WedriveSelectCallback, e: CgiError) {
        Logger3.log("SharePackageHelper", "selectWedriveFileForShare error $e")
        selectResult.onResult(-1, "wedriveSelectFile:fail selector error", arrayOf())
    }

    /**
     * Builds one QyDiskFileInfo for each returned share URL whose file id was in the selection, in
     * the response's order. Success needs both err_code 0 and Status.OK. Example: a selection of A
     * (type 1) and B (type 3) with a response for A and C gives one entry, A's url with type 1. C
     * is only logged and B is absent.
     */
    private class DocShareUrlCallback internal constructor(
        private val selectResult: WedriveSelectCallback,
        private val fileItemMap: HashMap<String, Int>

    ) : ForwardInfoCallback<BatchGetShareUrlRsp> {
        override fun onResult(err_code: Int, rsp: BatchGetShareUrlRsp, errMsg: String, status: Status) {
            if (err_code == 0 && Status.OK == status) {
                val backInfo: MutableList<QyDiskFileInfo> = ArrayList()
                for (item in rsp.shareUrls) {
                    val url = StringUtil.newUTF8String(item.shareUrl)
                    val fileId = StringUtil.newUTF8String(item.fileId)
                    if (fileItemMap.containsKey(fileId)) {
                        val fileType = fileItemMap[fileId] ?: -1
                        val info = QyDiskFileInfo()
                        info.url = url
                        info.type = fileType
                        backInfo.add(info)
                    } else {
                        Logger3.log(
                            "SharePackageHelper", "can't not file file type id $fileId"
                        )
                    }
                }
                // Success is still reported when no entry matched, which gives errCode 0 and an
                // empty array.
                selectResult.onResult(0, "", backInfo.toTypedArray())
            } else {
                Logger3.log(
                    "SharePackageHelper",
                    "selectWedriveDoc getShareUrlsRpc error $err_code msg : $errMsg"
                )
                selectResult.onResult(-1, "wedocSelectDoc:fail rsp error", arrayOf())
            }
        }
    }

    /**
     * Matches URLs to types exactly as DocShareUrlCallback does; only the log text and failure
     * message differ.
     */
    private class FileShareUrlCallback internal constructor(
        private val selectResult: WedriveSelectCallback,
        private val fileItemMap: HashMap<String, Int>

    ) : ForwardInfoCallback<BatchGetShareUrlRsp> {
        override fun onResult(err_code: Int, rsp: BatchGetShareUrlRsp, errMsg: String, status: Status) {
            if (err_code == 0 && Status.OK == status) {
                val backInfo: MutableList<QyDiskFileInfo> = ArrayList()
                for (item in rsp.shareUrls) {
                    val url = StringUtil.newUTF8String(item.shareUrl)
                    val fileId = StringUtil.newUTF8String(item.fileId)
                    if (fileItemMap.containsKey(fileId)) {
                        val fileType = fileItemMap[fileId] ?: -1
                        val info = QyDiskFileInfo()
                        info.url = url
                        info.type = fileType
                        backInfo.add(info)
                    } else {
                        Logger3.log(
                            "SharePackageHelper", "can't not find file type id $fileId"
                        )
                    }
                }
                selectResult.onResult(0, "", backInfo.toTypedArray())
            } else {
                Logger3.log(
                    "SharePackageHelper",
                    "selectWedriveFile getShareUrlsRpc error $err_code msg : $errMsg"
                )
                selectResult.onResult(-1, "wedriveSelectFile:fail rsp error", arrayOf())
            }
        }
    }

    /**
     * The parameter order is isCancel, then success, and every positional call in this object
     * follows it. Example: buildResult(false, true) means not cancelled and successful.
     */
    private fun buildResult(isCancel: Boolean, success: Boolean): CommonSimpleResult {
        val result = CommonSimpleResult()
        result.isCanceled = isCancel
        result.success = success
        return result
    }

    /**
     * Opens the contact chooser with the image path attached as an extra and suspends until
     * ForwardImageCallback resumes. Null data or an empty imagePath ends at once with both flags
     * false.
     */
    suspend fun forwardImageToWxWork(activity: Activity, forwardData: ForwardData?): CommonSimpleResult {
        return suspendCoroutine { continuation ->
            if (forwardData == null || TextUtils.isEmpty(forwardData.imagePath)) {
                continuation.resume(buildResult(isCancel = false, success = false))
                WwLog.logAssert("SharePackageHelper", "forwardToWxWorkForImg data isnull")
                return@suspendCoroutine
            }
            // Unlike the link forward, no message is registered with MessageHelper, and an empty
            // string is passed where the link title goes.
            val params = ContactChooseService.get().obtainSelectForMsgForward(
                activity, 1, 0L, 0L, "", null, "", null, 0, 0
            )
            params
                .putExtra("select_extra_key_forward_single_pic_msg_url", forwardData.imagePath)
            ActivityNavigator.FOR(activity).startActivityForResult(
                params,
                ForwardImageCallback(
                    activity,
                    continuation, forwardData
                )
            )
        }
    }

    /**
     * Sends the image to each selected contact directly rather than through the drive engine. It
     * resumes once, either after the loop or on one of the early branches.
     */
    private class ForwardImageCallback internal constructor(
        private val activity: Activity,
        private val continuation: Continuation<CommonSimpleResult>,
        private val data: ForwardData

    ) : ActivityNavigator.ActivityResultCallback {
        override fun onResult(resultCode: Int, resultData: Intent?) {
            if (resultCode != Activity.RESULT_OK && resultData == null) {
                WwLog.logAssert(
                    "SharePackageHelper",
                    "forwardToWxWorkForImg select error result code : ",
                    resultCode
                )
                continuation.resume(buildResult(true, false))
            } else if (WeworkUtil.checkNetworkAndWarn(activity)) {
                val richMessage = MessageHelper.get().parseRichMessage(resultData)
                val apply = SendOptions(richMessage)
                val items =
                    ContactChooseService.get().getSelectedResultFromIntent(resultData)
                // The result is true only when the send to every recipient succeeds. Each pass of
                // the loop still sends, even after an earlier failure.
                if (items.isNotEmpty()) {
                    var success = true
                    for (item in items) {
                        // Items of type 1 are sent by user through the local-path forward; every
                        // other item is sent by its item id.
                        if (item.getType() == 1) {
                            success = success and
                                MessageHelper.get().forwardImageMessageByLocalPath(
                                    activity, arrayOf(item.getUser()), data.imagePath, apply, null
                                )
                        } else {
                            success = success and MessageHelper.get().sendImageMessage(
                                item.getItemId(),
                                data.imagePath,
                                apply
                            )
                        }
                    }
                    continuation.resume(buildResult(isCancel = false, success = success))
                } else {
                    // An OK result with no contacts reports failure, not a cancel.
                    WwLog.logAssert(
                        "SharePackageHelper", "forwardToWxWorkForImg contact item is null! "
                    )
                    continuation.resume(buildResult(isCancel = false, success = false))
                }
            } else {
                WwLog.logAssert("SharePackageHelper", "forwardToWxWorkForImg network error ")
                continuation.resume(buildResult(false, false))
            }
        }
    }

    /**
     * Requires data.linkData to be non-null; forwardToWxWork checks this before calling. Every
     * text field is stored as UTF-8 bytes. A null or empty summary is replaced by a default
     * description formatted with the logged-in user's display name.
     */
    fun buildLinkMessage(data: ForwardData): IMsgItem {
        val linkMessage = LinkMessage()
        linkMessage.linkUrl = data.linkData.url.toByteArray(StandardCharsets.UTF_8)
        if (TextUtils.isEmpty(data.linkData.summary)) {
            val string = WwUtil.formatStringRes(
                StringRes.link_forward_default_desc, AccountManager3.get()
                    .getLoginUser().displayName
            )
            linkMessage.description = string.toByteArray(StandardCharsets.UTF_8)
        } else {
            linkMessage.description = data.linkData.summary.toByteArray(StandardCharsets.UTF_8)
        }
        linkMessage.title = data.linkData.title.toByteArray(StandardCharsets.UTF_8)
        linkMessage.imageUrl = data.linkData.iconUrl.toByteArray(StandardCharsets.UTF_8)
        // The link proto is built into a message with type code 13, then wrapped by buildTemp.
        // forwardToWxWork registers that item and hands it to the callback for forwardToContacts.
        val message = MessageHelper.get().buildMessage(13, linkMessage)
        return MessageHelper.get().buildTemp(message)
    }
}
