/*
 * Serves each call of a bridge API for a disk screen by turning its protobuf-nano request into
 * native actions on the host activity, mostly by converting file items with
 * QyDiskFile.fromPbModelToQyDiskFile and handing them to engine, router or helper objects.
 * Requests that depend on a user finishing another screen or on an async callback are bridged with
 * suspendCoroutine, and the continuation is passed to a result handler or callback object. The
 * only state shared across calls is the activity and one lazily built add-action dialog helper.
 * Several calls end the host activity, some after setting an RESULT_OK intent that carries
 * serialized protobuf bytes.
 */
package com.tencent.wework.qydisk.flutter

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.safeResume
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer
import com.tencent.wework.foundation.common.Check
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.office.api.SmartSheetTemplateParam
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.wework.qydisk.controller.zone.SpaceCreateActivity
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.ActivityInterceptor
import unnamed.CollectUrlChecker
import unnamed.CorpManager
import unnamed.DiskErrorHandler
import unnamed.DiskFilePreviewer
import unnamed.DiskSelectInterceptor
import unnamed.DocOpenRouter
import unnamed.FileListAddActionDialogHelper
import unnamed.OfficeIntentCallback
import unnamed.PermissionHelper
import unnamed.QyDiskFile
import unnamed.Router
import unnamed.SharePackageHelper
import unnamed.StringRes2
import unnamed.ToastUtil
import unnamed.WwLog

/**
 * Every method runs against the one activity passed in, so the caller must create one instance per
 * host activity and not keep it after that activity is finished.
 */
class DiskApiImpl(val activity: SuperActivity) : EnterpriseDiskAndDocBridgeApiServer.DiskApi {

    /**
     * The Lazy is held in its own field and delegated to by the next line, so the dialog helper is
     * built only when toFileCreateDialog, uploadFile or uploadImage first uses it, and that
     * instance is then reused by all three.
     */
    private val fileCreateDialogHelperLazy = lazy { FileListAddActionDialogHelper(activity) }
    private val fileCreateDialogHelper by fileCreateDialogHelperLazy

    companion object {
        private const val TAG = "EnterpriseDiskAndDocBridgeApiImpl"

        /**
         * Shared builder for the simple result; for example createResult(false, true) reports a
         * finished, successful action.
         */
        fun createResult(isCancel: Boolean, success: Boolean): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
            return EnterpriseDiskAndDocBridgeApi.CommonSimpleResult().also {
                it.isCanceled = isCancel
                it.success = success
            }
        }
    }

    /**
     * Returns as soon as the request is handed to the engine; the result code and reason from the
     * callback are only logged and never reach the caller.
     */
    override suspend fun addFileToFavorite(request: EnterpriseDiskAndDocBridgeApi.FileItemParam) {
        QyDiskEngine.getInstance().addToCollection(activity, QyDiskFile.fromPbModelToQyDiskFile(request.fileItem)){
            iResultCode: Int, reason: String? ->
            WwLog.logDebug(TAG, "addFileToFavorite: $iResultCode, $reason")
        }
    }

    override suspend fun batchForwardFile(request: EnterpriseDiskAndDocBridgeApi.FileItemListParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        val files = request.fileItemList.map { QyDiskFile.fromPbModelToQyDiskFile(it) }
        val result = EnterpriseDiskAndDocBridgeApi.CommonSimpleResult()
        // An empty list returns the result with success and isCanceled at their protobuf defaults,
        // so doForward is never called with no files.
        if (files.isNullOrEmpty()) {
            return result
        }
        val success = FileForwardHelper.doForward(activity, files)
        // The two flags are opposites. A true from doForward gives success=true, isCanceled=false,
        // and a false gives success=false, isCanceled=true, so a failed forward is reported the
        // same way as a cancel.
        result.success = success
        result.isCanceled = !success
        return result
    }

    /**
     * Ends the host activity. No result intent is set here.
     */
    override suspend fun closeQrCodePage(request: EnterpriseDiskAndDocBridgeApi.Empty) {
        activity.finish()
    }

    override suspend fun createTencentOffice(request: EnterpriseDiskAndDocBridgeApi.CreateTencentOfficeParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        val type = request.type.createType
        ITencentOffice.getInstance().let {
            it.isCreateTencentOffice(type)

            val showRightCustomButton = request.showRightCustomButton
            val rightCustomText = if (showRightCustomButton && request.rightCustomButtonText.isNotEmpty()) {
                request.rightCustomButtonText
            } else {
                null
            }
            // Missing ids become empty strings before they are passed to the template, smart-sheet
            // and create-doc paths.
            var fatherID = request.fatherId ?: ""
            var spaceID = request.spaceId ?: ""
            // The conversation id comes from the launching intent and is 0 when the extra is
            // absent. Only the template path uses it.
            val conversationId = activity.intent.getLongExtra("key_conversation_id", 0)
            // Branch on the create type. 7 and 9 suspend until the template flow reports back. 15
            // and 10 only start a page and report success at once. Every other type creates the
            // document through DocOpenRouter and then opens it.
            return when (type) {
                7,
                9 -> {
                    createTencentOfficeFromTemplate(type, spaceID, fatherID, showRightCustomButton, request.rightCustomButtonText, conversationId)
                }
                15 -> {//智能表格创建首页
                    val param = SmartSheetTemplateParam(spaceID, fatherID, "disk")
                    it.startSmartSheetTemplatePage(activity, param)
                    createResult(false, true)
                }
                10 -> {
                    val importTypeInfo = DocOpenRouter.fetchImportUrl()
                    // A non-zero code from fetchImportUrl shows the error toast and logs. The
                    // branch still returns success because the call itself was handled.
                    if (importTypeInfo.code == 0) {
                        val id = "YOUR_MINI_PROGRAM_APP_ID"
                        val bundle = Bundle()
                        val url = importTypeInfo.data
                        Router.get().obtain("", id)
                            .enterPath(url)
                            .observeOn(ImportResultObserver())
                            .withBundle(bundle)
                            .launch(activity)
                    } else {
                        ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.importUrlErrorTip))
                        WwLog.logAssert(TAG, "showAndAddTencentOffice get import url error")
                    }
                    createResult(false, true)
                }
                else -> {
                    val resp = DocOpenRouter.createOfficeDoc(type, spaceID, fatherID)
                    // Success needs all three: code 0, a non-empty url and a non-empty fileId. For
                    // example, code 0 with an empty fileId goes straight to the failure result
                    // without any toast.
                    if (resp.code == 0 && resp.data.url.isNotEmpty() && resp.data.fileId.isNotEmpty()) {
                        val res = resp.data
                        //新建腾讯文档成功
                        val webReq = FlutterEnterpriseDisk.TencentOfficeWebViewParam().apply {
                            this.sceneType = 2
                            this.fileId = res.fileId
                            this.url = res.url
                        }
                        // The web view intent is started only when openWebView also returns code
                        // 0. Any other code falls through to createResult(false, false).
                        val ret = DocOpenRouter.openWebView(activity, webReq)
                        if (ret.code == 0) {
                            val intent = ret.data
                            DocOpenRouter.startIntent(activity, intent)
                            return createResult(false, true)
                        }
                    } else if (resp.code == -56100) {
                        ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.createLimitedTip))
                    }
                    createResult(false, false)
                }
            }
        }
    }

    /**
     * Turns the callback-based intent lookup into a suspending call. The template parameters are
     * cached on the office instance before the URL is resolved, so the page opened later can read
     * them.
     */
    suspend fun createTencentOfficeFromTemplate(
        createType: Int,
        spaceId: String?,
        fatherId: String?,
        showCustomButton: Boolean,
        customButtonText: String,
        conversationId: Long
    ): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        return suspendCoroutine { continuation ->
            ITencentOffice.getInstance().let {
                it.setTencentOfficeTemplateParamCache(spaceId.orEmpty(), fatherId.orEmpty(), showCustomButton, customButtonText, conversationId)
                val templateUrl = it.getTencentOfficeTemplateUrlByCreateType(createType)
                // If the lookup fails, the continuation is resumed with a failure result. If it
                // succeeds, the continuation is handed to OfficeResultHandler for the started
                // activity, so this call returns only once that handler resumes it.
                it.getOfficeCommonActivityIntentWithCookie(activity, templateUrl, object : OfficeIntentCallback {
                    override fun onResult(success: Boolean, errMsg: String, intent: Intent) {
                        if (success) {
                            ActivityNavigator.FOR(activity).startActivityForResult(intent, OfficeResultHandler(continuation))
                        } else {
                            WwLog.logAssert(TAG, "getOfficeCommonActivityIntentWithCookie error : $errMsg")
                            safeResume(continuation, createResult(false, false))
                        }
                    }
                })
            }
        }
    }

    /**
     * The request needs a non-null doc item, a non-empty QR code path and a non-empty share URL.
     */
    override suspend fun doForwardForDocQrCode(request: EnterpriseDiskAndDocBridgeApi.DocForwardData): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        return suspendCoroutine { continuation ->
            val qrCodePath = request.qrCodePath
            val shareUrl = request.shareUrl
            val qqDocItem = request.qqDocItem
            if (qqDocItem == null || qrCodePath.isEmpty() || shareUrl.isEmpty()) {
                // Any missing input resumes with success=false, isCanceled=false, so the caller
                // sees a failure rather than a cancel.
                continuation.resumeWith(Result.success(EnterpriseDiskAndDocBridgeApi.CommonSimpleResult().also {
                    it.isCanceled = false
                    it.success = false
                }))
                return@suspendCoroutine
            }
        }
    }

    /**
     * Adapts an ActivityInterceptor to a suspending call. ResultCallback owns the continuation and
     * supplies the BoolResult once the interceptor answers.
     */
    suspend fun fileInterceptorWrapper(interceptor: ActivityInterceptor, request: EnterpriseDiskAndDocBridgeApi.InterceptFileSelectParam): EnterpriseDiskAndDocBridgeApi.BoolResult {
        return suspendCoroutine { continuation ->
            interceptor.intercept(activity, request.fileItem, request.fileItemList, ResultCallback(continuation))
        }
    }

    /**
     * Link data takes priority over an image path. When neither is present, the result keeps its
     * protobuf defaults and an assert-level log is written.
     */
    override suspend fun forwardDataToWXWork(request: EnterpriseDiskAndDocBridgeApi.ForwardData): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        return if (request.linkData != null) {
            SharePackageHelper.forwardToWxWork(activity, request)
        } else if (request.imagePath.isNotEmpty()) {
            SharePackageHelper.forwardImageToWxWork(activity, request)
        } else {
            WwLog.logAssert(TAG, "forwardDataToWXWork data is null!")
            EnterpriseDiskAndDocBridgeApi.CommonSimpleResult()
        }
    }

    override suspend fun getAppDisplayName(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.StringValue {
        val appName = WwUtil.appName
        WwLog.logDebug(TAG, "getAppDisplayName appName $appName")

        return EnterpriseDiskAndDocBridgeApi.StringValue().also {
            it.value = appName
        }
    }

    /**
     * Order of precedence: first a static interceptor set on QyDiskFlutterActivity, then the
     * intent extra equal to 1, and otherwise allow. For example, with no static interceptor and
     * the extra absent (read as 0), the result is true.
     */
    override suspend fun interceptFileSelected(request: EnterpriseDiskAndDocBridgeApi.InterceptFileSelectParam): EnterpriseDiskAndDocBridgeApi.BoolResult {
        val interceptorType = activity.intent.getIntExtra("key_select_interceptor_type", 0)
        return if (QyDiskFlutterActivity.interceptor != null) {
            fileInterceptorWrapper(QyDiskFlutterActivity.interceptor!!, request)
        } else if (interceptorType == 1) {
            DiskSelectInterceptor.intercept(activity, request)
        } else {
            EnterpriseDiskAndDocBridgeApi.BoolResult().also { it.result = true }
        }
    }

    override suspend fun isAdmin(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.BoolResult {
        return EnterpriseDiskAndDocBridgeApi.BoolResult().also { it.result = DiskErrorHandler.isEnterpriseAdmin() }
    }

    override suspend fun isFileItemExistLocalFile(request: EnterpriseDiskAndDocBridgeApi.FileItemParam): EnterpriseDiskAndDocBridgeApi.BoolResult {
        val qqDiskFile = QyDiskFile.fromPbModelToQyDiskFile(request.fileItem)
        // Before isDownloaded is read, the first store id returned for the file is cached on the
        // converted file, but only when the query code is 0 and that id is non-empty.
        DocOpenRouter.queryStoreIds(qqDiskFile.fileId, 2).let {
            if (it.code == 0 && it.data[0].isNotEmpty()) {
                qqDiskFile.setStoreIdCache(it.data.first())
            }
        }
        return EnterpriseDiskAndDocBridgeApi.BoolResult().also { it.result = qqDiskFile.isDownloaded }
    }

    override suspend fun isInternetIndustry(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.BoolResult {
        return EnterpriseDiskAndDocBridgeApi.BoolResult().also { it.result = CorpManager.getInstance().isCurrentCorpInternetIndustry }
    }

    override suspend fun isPersonalMode(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.BoolResult {
        return EnterpriseDiskAndDocBridgeApi.BoolResult().also { it.result = CorpManager.getInstance().isCurrentPersonalModeCorp }
    }

    /**
     * Items are converted one by one in request order. The select handler runs only when at least
     * one file came in.
     */
    override suspend fun onFileListSelected(request: EnterpriseDiskAndDocBridgeApi.FileItemListParam) {
        WwLog.logInfo(TAG, "onFileListSelected begin")
        val qyDiskFileList = mutableListOf<QyDiskFile>()
        request.fileItemList.forEach {
            qyDiskFileList.add(QyDiskFile.fromPbModelToQyDiskFile(it))
        }
        WwLog.logInfo(TAG, "onFileListSelected list size ${qyDiskFileList.size}")
        if (!qyDiskFileList.isNullOrEmpty()) {
            FileSelectHelper.handleSelectResult(activity, qyDiskFileList)
        }
        WwLog.logInfo(TAG, "onFileListSelected end")
    }

    override suspend fun openShareDetailStatisticsPage(request: EnterpriseDiskAndDocBridgeApi.ShareDetailStatisticsData) {
        // The share object is stored before the URL check, so it is set even when the page is not
        // opened because the URL is empty.
        SharePackageHelper.setShareObject(request.shareObject)
        val url = request.url
        if (url.isNullOrEmpty()) {
            WwLog.logAssert(TAG, "open Share Detail Statistics Page url is null!")
            return
        }
        url?.let {
            DiskErrorHandler.startShareDetail(activity, it)
        }
    }

    override suspend fun openShareIntroductionPage(request: EnterpriseDiskAndDocBridgeApi.StringValue) {
        JsWebLauncher.launch(activity, "", request.value)
    }

    override suspend fun openWithOtherApp(request: EnterpriseDiskAndDocBridgeApi.FileItemParam) {
        val file = QyDiskFile.fromPbModelToQyDiskFile(request.fileItem)
        DiskFilePreviewer.downloadAndPreview(activity, file)
    }

    /**
     * Without storage permission, a toast is shown and the result returns at its defaults.
     */
    override suspend fun saveData(request: EnterpriseDiskAndDocBridgeApi.SaveData): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        val result = EnterpriseDiskAndDocBridgeApi.CommonSimpleResult()
        if (!PermissionHelper.checkStoragePermission(activity)) {
            ToastUtil.showToastWithDuration(WwUtil.getStringRes(StringRes2.storagePermissionTip), 1)
            return result
        }
        // saveDataJob fills the shared result on the IO dispatcher. join() suspends this call
        // until that job ends, so the fields are final when the result is returned.
        GlobalScope.launch(Dispatchers.IO) {
            saveDataJob(request, result)
        }.join()
        return result
    }

    /**
     * An empty message is ignored, and any exception from sending is logged and swallowed, so this
     * call never throws to the caller.
     */
    override suspend fun sendMessageToAdminWithMessage(request: EnterpriseDiskAndDocBridgeApi.StringValue) {
        try {
            if (request.value.isNullOrEmpty()) {
                WwLog.logDebug(TAG, "sendMessageToAdminWithMessage, message is empty")
                return
            }
            DiskErrorHandler.sendMessageToAdmin(activity, request.value)
        } catch (e: Exception) {
            WwLog.logAssert(TAG, "sendMessageToAdminWithMessage", e)
        }
    }

    /**
     * The filter result travels back to the caller as protobuf bytes under "filter_menu_result"
     * and must be parsed with the matching message type. A null result finishes without setting a
     * result, so the caller sees whatever result the activity already had (RESULT_CANCELED by
     * default).
     */
    override suspend fun setFilterResultToNative(request: EnterpriseDiskAndDocBridgeApi.FileOrDocFilterResult) {
        if (request.result == null) {
            WwLog.logAssert(TAG, "setFilterResultToNative result has error")
            activity.finish()
            return
        }
        val result = Intent()
        result.putExtra("filter_menu_result", MessageNano.toByteArray(request.result))
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    /**
     * Same contract as setFilterResultToNative, with the bytes stored under "create_menu_result".
     */
    override suspend fun setShowCreateMenuResultToNative(request: EnterpriseDiskAndDocBridgeApi.ShowCreateMenuResult) {
        if (request.createMenuActionPbResult == null) {
            WwLog.logAssert(TAG, "setShowCreateMenuResultToNative result has error")
            activity.finish()
            return
        }
        val result = Intent()
        result.putExtra("create_menu_result", MessageNano.toByteArray(request.createMenuActionPbResult))
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    /**
     * Mini-program data takes priority over an image path. With neither, a default result is
     * returned after an assert-level log.
     */
    override suspend fun shareDataToWechat(request: EnterpriseDiskAndDocBridgeApi.ShareWechatData): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        return if (request.miniProgramData != null) {
            SharePackageHelper.shareMiniProgramToWechat(activity, request)
        } else if (request.imagePath.isNotEmpty()) {
            SharePackageHelper.shareImageToWechat(activity, request)
        } else {
            WwLog.logAssert(TAG, "shareDataToWechat data is null!")
            EnterpriseDiskAndDocBridgeApi.CommonSimpleResult()
        }
    }

    override suspend fun shareDocCollectToWeChat(request: EnterpriseDiskAndDocBridgeApi.FileItemParam) {
        QyDiskEngine.getInstance().shareToWechat(activity, QyDiskFile.fromPbModelToQyDiskFile(request.fileItem), false, null)
    }

    override suspend fun toCommonWebPage(request: EnterpriseDiskAndDocBridgeApi.StringValue) {
        // The page is launched from the callback, using the value passed back by
        // updateCookieAndUrl rather than the raw request value.
        ITencentOffice.getInstance().updateCookieAndUrl(request.value) {
            JsWebLauncher.launch(activity, "", it)
        }
    }

    override suspend fun toDiskFilePreviewPage(request: EnterpriseDiskAndDocBridgeApi.DiskFilePreviewParam) {
        // States the precondition on fileItem. The conversion below uses it either way.
        Check.assertTrue(request.fileItem != null, "fileItem MUST NOT NULL")
        val diskFile = QyDiskFile.fromPbModelToQyDiskFile(request.fileItem)
        val diskFileList = mutableListOf<QyDiskFile>()
        // Sibling items are converted only when the list is non-empty. The full list is passed
        // along with the tapped file so the opener has the other files as well.
        if (WwUtil.getArraySize(request.fileItemList) > 0) {
            var fileItemParamList = request.fileItemList
            for (item in fileItemParamList) {
                diskFileList.add(QyDiskFile.fromPbModelToQyDiskFile(item))
            }
        }
        DiskErrorHandler.checkPermissionAndOpen(activity, diskFile, diskFileList, 0, false, false, null)
    }

    override suspend fun toFileCreateDialog(request: EnterpriseDiskAndDocBridgeApi.FileCreateParam) {
        // At least one of fileItem or spaceItem must be present. The helper reads the whole
        // request to update its state.
        Check.assertTrue(null != request.fileItem || null != request.spaceItem, "fileItem or spaceItem MUST NOT NULL")
        this.fileCreateDialogHelper.updateFromCreateParam(request)

    }

    /**
     * Despite the page name, this call only forwards the converted file to notifyShareUnsupported
     * on the engine.
     */
    override suspend fun toFilePrintPage(request: EnterpriseDiskAndDocBridgeApi.FileItemParam) {
        QyDiskEngine.getInstance().notifyShareUnsupported(activity, QyDiskFile.fromPbModelToQyDiskFile(request.fileItem))
    }

    /**
     * The three config fields are passed straight to openWhiteBoard, with updateTime narrowed to
     * Int. Success is returned right after the call, without waiting for the page to report
     * anything.
     */
    override suspend fun toSpaceContentPage(request: EnterpriseDiskAndDocBridgeApi.DiskWhiteBoardPageParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        CollectUrlChecker.getService().openWhiteBoard(activity, request.config.rawString, request.config.modifierVid, request.config.updateTime.toInt(), false)
        return createResult(false, true)
    }

    override suspend fun toSpaceCreatePage(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        // Suspends until SpaceCreateCallback resumes the continuation with the result of the space
        // creation screen.
        return suspendCoroutine {
            ActivityNavigator.FOR(activity).startActivityForResult(SpaceCreateActivity.obtainIntent(activity), SpaceCreateCallback(it))
        }
    }

    /**
     * The current item is set before the menu is shown, so the menu's actions apply to that file
     * or space. Success means only that the menu was shown, not that any file was uploaded.
     */
    override suspend fun uploadFile(request: EnterpriseDiskAndDocBridgeApi.UploadFileParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        Check.assertTrue(null != request.fileItem || null != request.spaceItem, "fileItem or spaceItem MUST NOT NULL")
        this.fileCreateDialogHelper.setCurrentItem(request.fileItem, request.spaceItem)
        this.fileCreateDialogHelper.showAddActionMenu()
        return createResult(false, true)
    }

    /**
     * Same order as uploadFile, but this opens the album picker instead. The result does not wait
     * for the user to choose photos.
     */
    override suspend fun uploadImage(request: EnterpriseDiskAndDocBridgeApi.UploadFileParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        Check.assertTrue(null != request.fileItem || null != request.spaceItem, "fileItem or spaceItem MUST NOT NULL")
        this.fileCreateDialogHelper.setCurrentItem(request.fileItem, request.spaceItem)
        this.fileCreateDialogHelper.pickPhotosFromAlbum()
        return createResult(false, true)
    }
}
