/*
 * Connects a Flutter document screen to native Android features by implementing each bridge method
 * as a suspend function tied to the one SuperActivity passed in at construction. Many methods copy
 * fields from the argument into a native helper call, such as clipboard, image viewer, contact
 * detail, sharing or download, and wrap the outcome in a newly built result object. Helpers that
 * report through callbacks are wrapped in suspendCoroutine, so the Flutter call finishes only when
 * that callback fires. The activity is the only state the methods share: it hosts every screen and
 * dialog they start and the comment panel added to its content view, and it receives change
 * notices when it is a TencentOfficeFlutterActivity. The debug-page entries do nothing in
 * production builds.
 */
package com.tencent.wework.office.flutter

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.wecomponent.MK
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.doccommon.comment.TcntDocCommentPanelView
import com.tencent.wework.doccommon.comment.model.CommentType
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.office.debug.TenOfficeDebugActivity
import com.tencent.wework.office.editor.collaborator.DocOnlineReaderActivity
import com.tencent.wework.office.flutter.jsapi.ImageApiUtil
import com.tencent.wework.office.flutter.jsapi.WeDriveApiUtil
import com.tencent.wework.office.menu.TenOfficeMenuActionHandler
import com.tencent.wework.office.sdk.TicketHelper
import com.tencent.wework.office.util.TenOfficeShareHelper
import com.tencent.wework.wedoc.R
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import unnamed.AccountManager3
import unnamed.AppContext
import unnamed.AppFlags
import unnamed.CollectUrlChecker
import unnamed.CorpManager
import unnamed.DialogHelper2
import unnamed.DiscussHandler
import unnamed.DocChooserState
import unnamed.FeedbackService
import unnamed.FlutterIntentFactory
import unnamed.ContactNavigator
import unnamed.MessageHelper
import unnamed.deleteDoc
import unnamed.ToastUtil
import unnamed.WwLog
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The activity is the context for every screen, dialog, view and result callback started by the
 * methods below.
 */
class TencentOfficeApiImpl(
        val activity: SuperActivity,
) : EnterpriseDiskAndDocBridgeApiServer.TencentOfficeApi {

    companion object {
        /**
         * Log tag used by every WwLog call in this class.
         */
        private const val TAG = "TencentOfficeApiImpl"
    }

    /**
     * Writes one HTML clip item labelled "wedoc" that carries both forms, so apps that read only
     * plain text still get arg.plain.
     */
    override suspend fun setSystemClipboardData(arg: EnterpriseDiskAndDocBridgeApi.SystemClipboardDataValue) {
        WwUtil.setClipData(ClipData.newHtmlText("wedoc", arg.plain, arg.html))
    }

    /**
     * Reads only the first clip item. A null clipboard gives a value with untouched defaults, and
     * any exception gives a newly built empty value.
     */
    override suspend fun getSystemClipboardData(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.SystemClipboardDataValue {
        try {
            val clipData: ClipData? = WwUtil.getClipData()
            WwLog.logDebug(TAG, "office read from Clipboard ", clipData)

            return EnterpriseDiskAndDocBridgeApi.SystemClipboardDataValue().also { value ->
                clipData?.getItemAt(0)?.let {
                    // A null text or HTML field becomes an empty string, so Flutter never gets
                    // null for the fields set here; toString drops any styling spans from the
                    // text.
                    value.plain = it.text?.toString() ?: ""
                    value.html = it.htmlText ?: ""
                }
            }
        } catch (e: Exception) {
            WwLog.logWarnDev(TAG, "getSystemClipboard error: ", e)
            return EnterpriseDiskAndDocBridgeApi.SystemClipboardDataValue()
        }

    }

    override suspend fun openUrlInGeneralWebView(arg: EnterpriseDiskAndDocBridgeApi.StringValue) {
        val url = arg.value
        // The url is passed to the general web activity unchanged; the other arguments are fixed
        // values.
        FeedbackService.instance.startWebActivityForCommon(activity, "", url, true, 0)
    }

    /**
     * Copies the URLs into a new list, because the image viewer takes an array and some URLs need
     * a marker query added.
     */
    override suspend fun previewNetworkImages(arg: EnterpriseDiskAndDocBridgeApi.PreviewNetworkImagesParam) {
        val blobImageUrls = ArrayList<String>()
        for (tempUrl in arg.imageUrlList) {
            val imageUrl = if (tempUrl.contains("?")) tempUrl else tempUrl + "?from=wedoc"
            blobImageUrls.add(imageUrl)
        }
        // currentIndex is narrowed with toInt and used as the starting image. The watermark flag
        // is read from CorpManager on each call, so a change in the corp setting takes effect on
        // the next preview.
        MessageHelper.instance.startActivityByImagePath(
                null, blobImageUrls.toTypedArray(), arg.currentIndex.toInt(), 11, CorpManager.instance.isWebViewWatermarkEnabled
        )
    }


    override suspend fun openCollectionTable(arg: EnterpriseDiskAndDocBridgeApi.StringValue) {
        // Takes the same path as openDocWithUrl: CollectUrlChecker opens the URL with 0L and this
        // activity.
        CollectUrlChecker.instance.openDoc(arg.value, 0L, activity)
    }

    override suspend fun showDocCommentNativeUI(arg: EnterpriseDiskAndDocBridgeApi.ShowDocCommentNativeUIParam) {
        // One comment panel over the screen, shown again with each document's comments.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        // The panel is found by its class object used as a view tag, so a panel added by an
        // earlier call is reused instead of a new one being stacked over it.
        val panel = root.findViewWithTag<TcntDocCommentPanelView>(TcntDocCommentPanelView::class.java)
            ?: TcntDocCommentPanelView(activity).also {
                // The tag must be set before the view is added; without it the lookup above would
                // miss this panel and each call would add another.
                it.tag = TcntDocCommentPanelView::class.java
                // The panel is added to the content root and covers the whole screen.
                root.addView(it, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
            }
        panel.bindDocument(arg.docId, arg.openId)
        panel.setData(arg.commentData, arg.openId)
        // A commentType outside the CommentType range, for example negative or equal to the number
        // of values, falls back to CommentType.Word instead of throwing.
        panel.show(CommentType.values().getOrElse(arg.commentType) { CommentType.Word })
    }

    override suspend fun sendFileItemToNativeAsSingleSelectResult(arg: EnterpriseDiskAndDocBridgeApi.FileItemParam) {
        // The chooser state is set to single-select even when no callback is waiting and the call
        // ends with only an assert log.
        DocChooserState.singleSelectMode = true
        DocChooserState.getCallback()?.also {
            // The Flutter file item is converted into a native doc item through TcntDocService2
            // before being given, together with this activity, to the pending chooser callback.
            var qqdocItem = TcntDocService2.getService().GetDocItemFromFileItem(arg.fileItem)
            it.onResult(activity, qqdocItem)
        } ?: kotlin.run {
            WwLog.logAssert(TAG, "JsApiOnCustomTopbarButtonClick callback is null")
        }
    }

    /**
     * Ignores arg and returns a list with exactly one entry, the logged-in account: its user name,
     * vid as a string, corpId and an empty corp name.
     */
    override suspend fun getHistoryCollaboratorResult(arg: EnterpriseDiskAndDocBridgeApi.HistoryCollaboratorParam): EnterpriseDiskAndDocBridgeApi.HistoryCollaboratorResult {
        val history = EnterpriseDiskAndDocBridgeApi.HistoryCollaboratorResult()
        val testUser1 = EnterpriseDiskAndDocBridgeApi.CollaboratorUserInfo()
        testUser1.showName = AccountManager3.instance.loginUserName
        testUser1.corpName = ""
        testUser1.vid = AccountManager3.instance.currentVid.toString()
        testUser1.corpid = AccountManager3.instance.corpId
        history.historyUsers = arrayOf(testUser1)

        return history
    }

    override suspend fun showOnlineUserList(arg: EnterpriseDiskAndDocBridgeApi.ShowCollaboratorParam) {
        // Builds a JSON array that DocOnlineReaderActivity receives as a string; an empty
        // currentUsers list sends "[]".
        val arr = JsonArray()
        val currentUsers = arg.currentUsers
        currentUsers.forEach {
            val temp = JsonObject()
            temp.addProperty("show_name", it.showName)
            temp.addProperty("corp_name", it.corpName)
            temp.addProperty("vid", it.vid)
            // corpid is turned into a string and stored under the key "corpid_num".
            temp.addProperty("corpid_num", it.corpid.toString())
            temp.addProperty("iconurl", it.iconUrl)
            temp.addProperty("type", it.type)
            temp.addProperty("xid", it.xid)
            arr.add(temp)
        }
        // The last flag is true only when arg.historyUsers has at least one entry.
        DocOnlineReaderActivity.open(activity, arr.toString(), arg.docId, arg.shareCode, arg.historyUsers.isNotEmpty())
    }

    override suspend fun showVidAndOtherDebugInfo(arg: EnterpriseDiskAndDocBridgeApi.Empty) {
        // Shows the dialog only in non-production builds; in production the call returns without
        // doing anything.
        if (!AppFlags.isProductionBuild()) {
            val list = ArrayList<String>().also {
                it.add("vid: ${MK.service(IAccount::class.java).vid}")
                it.add("corpId: ${MK.service(IAccount::class.java).corpId}")
            }

            // The click index i selects the list line to copy, with 0 for vid and 1 for corpId,
            // and a toast confirms the copy.
            DialogHelper2.showListDialog(activity, "点击复制", list, false, { dialog, i ->
                WwUtil.copyToClipboard("debugInfo：", list[i])
                ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(R.string.has_copied), Toast.LENGTH_SHORT)
            }, null)
        }
    }

    override suspend fun openTencentOfficeWebViewConfigSetPage(arg: EnterpriseDiskAndDocBridgeApi.Empty) {
        // The debug page opens only in non-production builds.
        if (!AppFlags.isProductionBuild()) {
            val intent = Intent(activity, TenOfficeDebugActivity::class.java)
            WwUtil.startActivitySimple(activity, intent)
        }
    }

    override suspend fun openTencentOfficeDockerSetPage(arg: EnterpriseDiskAndDocBridgeApi.Empty) {
        if (!AppFlags.isProductionBuild()) {
            // The settings activity is found only at runtime, by its class name string, so this
            // module needs no compile-time reference to it.
            val intent = Intent().setClassName(activity, "com.tencent.wework.setting.controller.debug.DebugDockerListActivity")
            WwUtil.startActivitySimple(activity, intent)
        }
    }

    override suspend fun openTencentOfficeFreegoSetPage(arg: EnterpriseDiskAndDocBridgeApi.Empty) {
        // Opens the launcher page only in non-production builds.
        if (!AppFlags.isProductionBuild()) {
            JsWebLauncher.launch(activity, "文档Freego", "https://doc.weixin.qq.com/freego")
        }
    }

    override suspend fun docDelete(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.BoolResult {
        // The flag returned by deleteDoc is passed to Flutter unchanged.
        val success = deleteDoc(arg.docItem)
        return EnterpriseDiskAndDocBridgeApi.BoolResult().also {
            it.result = success
        }
    }

    override suspend fun downloadFileAndSaveToWeDrive(arg: EnterpriseDiskAndDocBridgeApi.FileDownloadParam): EnterpriseDiskAndDocBridgeApi.FileDownloadResult {
        val result = WeDriveApiUtil.downloadFile(arg.url, arg.filename)
        return EnterpriseDiskAndDocBridgeApi.FileDownloadResult().also {
            // Success means result code 0 only. The message is passed through whatever the code
            // is, so Flutter also gets it when the download fails.
            it.isSuccess = (result.code == 0)
            it.msg = result.message
        }
    }

    override suspend fun forwardQQDocItemToWXWork(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        // Returns an empty result right after starting the share, so Flutter gets no report of how
        // the share ended.
        TenOfficeShareHelper.shareDoc(activity, arg.docItem)
        return EnterpriseDiskAndDocBridgeApi.CommonSimpleResult()
    }

    override suspend fun shareCollectQQDocItemToWechat(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        // As with the share above, the result is returned at once and carries no outcome.
        TenOfficeMenuActionHandler.shareToWeChat2(activity, arg.docItem)
        return EnterpriseDiskAndDocBridgeApi.CommonSimpleResult()
    }

    override suspend fun saveQQDocItemToEnterpriseDisk(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        // Returns right after handing the item to TenOfficeMenuActionHandler; the result is always
        // empty.
        TenOfficeMenuActionHandler.shareDocAsLink(activity, arg.docItem)
        return EnterpriseDiskAndDocBridgeApi.CommonSimpleResult()
    }

    override suspend fun saveNetworkImage(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.BoolResult {
        val result = ImageApiUtil.saveImageFromUrl(arg.value)
        return EnterpriseDiskAndDocBridgeApi.BoolResult().also {
            // True only when ImageApiUtil reports code 0; every other code reads as failure.
            it.result = (result.code == 0)
        }
    }

    override suspend fun singleSelectFileItemInNative(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.SingleSelectFileItemResult {
        // Suspends the Flutter call until the chooser activity reports back, or resumes at once when
        // no chooser intent is available. The value it resumes
        // with is built fresh and does not read the activity result.
        return suspendCoroutine { continuation ->
            FlutterIntentFactory.instance.obtainIntentForFlutterOfficeChooseWeDriveFile(activity)?.also {
                ActivityNavigator.FOR(activity).startActivityForResult(it) { _, _ ->
                    continuation.resume(EnterpriseDiskAndDocBridgeApi.SingleSelectFileItemResult())
                }
            } ?: continuation.resume(EnterpriseDiskAndDocBridgeApi.SingleSelectFileItemResult())
        }
    }

    override suspend fun singleSelectDocItemInNative(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.SingleSelectFileItemResult {
        // Works like singleSelectFileItemInNative but with the office-document chooser intent, and
        // it also resumes with an empty result whether or not a chooser was shown.
        return suspendCoroutine { continuation ->
            FlutterIntentFactory.instance.obtainIntentForFlutterOfficeChooseOffice(activity)?.also {
                ActivityNavigator.FOR(activity).startActivityForResult(it) { _, _ ->
                    continuation.resume(EnterpriseDiskAndDocBridgeApi.SingleSelectFileItemResult())
                }
            } ?: continuation.resume(EnterpriseDiskAndDocBridgeApi.SingleSelectFileItemResult())
        }
    }

    override suspend fun getAppCookies(arg: EnterpriseDiskAndDocBridgeApi.BoolValue): EnterpriseDiskAndDocBridgeApi.StringValue {
        // The Flutter call stays suspended until refreshCst calls back with a cookie. A second
        // callback on the same continuation would throw IllegalStateException, because a
        // continuation from suspendCoroutine can be resumed only once.
        return suspendCoroutine { continuation ->
            TicketHelper.refreshCst(AppContext.getCurrentToken(), arg.value) { cookie ->
                continuation.resume(EnterpriseDiskAndDocBridgeApi.StringValue().also {
                    // The cookie string from refreshCst is passed to Flutter as it is.
                    it.value = cookie
                })
            }
        }
    }

    override suspend fun getAppVersion(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.StringValue {
        return EnterpriseDiskAndDocBridgeApi.StringValue().also {
            // Returns the app version string from WwUtil on every call; arg is not read.
            it.value = WwUtil.getVersionString()
        }
    }

    override suspend fun handleViewProfile(arg: EnterpriseDiskAndDocBridgeApi.StringValue) {
        // Only numeric values open a profile. For example, "123" opens the contact detail for vid
        // 123, while "abc" or "" gives null from toLongOrNull and does nothing.
        arg.value.toLongOrNull()?.also { vid ->
            ContactNavigator.instance.startContactDetailActivity(activity, 4, 0, vid)
        }
    }

    override suspend fun notifyDocHasChanged(arg: EnterpriseDiskAndDocBridgeApi.StringValue) {
        // The document id is logged first. It is forwarded only when the host is a
        // TencentOfficeFlutterActivity; other hosts only log it.
        WwLog.logDebug(TAG, "notifyDocHasChanged", arg.value)
        (activity as? TencentOfficeFlutterActivity)?.notifyDocChanged(arg.value)
    }

    override suspend fun openDocWithUrl(arg: EnterpriseDiskAndDocBridgeApi.StringValue) {
        // Takes the same path as openCollectionTable.
        CollectUrlChecker.instance.openDoc(arg.value, 0L, activity)
    }


    override suspend fun fakeMethod(arg: EnterpriseDiskAndDocBridgeApi.JumpToFileItemAndHighlightValue) {
    }

    override suspend fun viewDetailWxworkCalender(arg: EnterpriseDiskAndDocBridgeApi.ViewDetailWxworkCalenderParam): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckResult()
    }

    override suspend fun viewWxworkChatMessage(arg: EnterpriseDiskAndDocBridgeApi.ViewWxworkChatMessageParam): EnterpriseDiskAndDocBridgeApi.ViewWxworkChatMessageResult {
        return EnterpriseDiskAndDocBridgeApi.ViewWxworkChatMessageResult()
    }

    override suspend fun selectWxworkCalenderList(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult()
    }

    override suspend fun queryWxworkCalenderInfo(arg: EnterpriseDiskAndDocBridgeApi.WxworkCalenderCommonParam): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult()
    }

    override suspend fun createWxworkCalender(arg: EnterpriseDiskAndDocBridgeApi.CreateWxworkCalenderParam): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult()
    }

    override suspend fun joinWxworkCalender(arg: EnterpriseDiskAndDocBridgeApi.WxworkCalenderCommonParam): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckResult()
    }


    override suspend fun addDocToWeWorkFavorite(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult {
        //TODO 还没接入
        return EnterpriseDiskAndDocBridgeApi.CommonSimpleResult()
    }

    override suspend fun chooseImageWithMaxCount(arg: EnterpriseDiskAndDocBridgeApi.IntValue): EnterpriseDiskAndDocBridgeApi.MultipleImagePickerResult {
        // The count is narrowed with toInt, and the picker result from ImageApiUtil is returned
        // unchanged.
        return ImageApiUtil.pickImages(arg.value.toInt(), activity)
    }

    override suspend fun checkCanChatWithWxworkNameCard(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocIdAndProfileCodeParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult()
    }

    override suspend fun checkIsInWxworkGroupChat(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocIdAndVcodeParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckIsInGroupResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCardCheckIsInGroupResult()
    }

    override suspend fun enterWxworkGroupChat(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocIdAndVcodeParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult()
    }

    override suspend fun enterWxworkNameCard(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocIdAndProfileCodeParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult()
    }

    override suspend fun createWxworkNameCardSelf(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.CreateWxworkNameCardSelfResult {
        return EnterpriseDiskAndDocBridgeApi.CreateWxworkNameCardSelfResult()
    }

    override suspend fun docCopyLink(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam) {
    }

    override suspend fun handleDiscussWithContent(arg: EnterpriseDiskAndDocBridgeApi.DiscussParam): EnterpriseDiskAndDocBridgeApi.DiscussResult {
        // The discussion is handled entirely by DiscussHandler with this activity, and its result
        // is returned as it is.
        return DiscussHandler.instance.handle(activity, arg)
    }

    override suspend fun handleSelectContacts(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.SelectContactsResult {
        return EnterpriseDiskAndDocBridgeApi.SelectContactsResult()
    }

    override suspend fun handleVibrateDevice(arg: EnterpriseDiskAndDocBridgeApi.Empty) {
    }

    override suspend fun insertWeapp(arg: EnterpriseDiskAndDocBridgeApi.InsertWeappParam): EnterpriseDiskAndDocBridgeApi.InsertWeappResult {
        return EnterpriseDiskAndDocBridgeApi.InsertWeappResult()
    }

    override suspend fun insertWxworkGroupChat(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.InsertWxworkGroupChatResult {
        return EnterpriseDiskAndDocBridgeApi.InsertWxworkGroupChatResult()
    }

    override suspend fun joinWxworkGroupChat(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocJoinGroupChatParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult {
        return EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult()
    }

    override suspend fun openDeviceCamera(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.OpenCameraResult {
        // The camera result from ImageApiUtil is returned to Flutter unchanged.
        return ImageApiUtil.openCamera(activity)
    }

    override suspend fun openInSystemBrowserWithUrl(arg: EnterpriseDiskAndDocBridgeApi.StringValue) {
        val url = arg.value
        // Uri.parse does not check the url, so any string is sent as an ACTION_VIEW intent for
        // whichever app on the device handles it.
        WwUtil.startActivitySimple(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override suspend fun getUserName(arg: EnterpriseDiskAndDocBridgeApi.UserNameParam): EnterpriseDiskAndDocBridgeApi.StringValue {
        return EnterpriseDiskAndDocBridgeApi.StringValue()
    }

    override suspend fun openWeAppMiniProgram(arg: EnterpriseDiskAndDocBridgeApi.OpenWeappParam): EnterpriseDiskAndDocBridgeApi.InsertWeappCheckResult {
        return EnterpriseDiskAndDocBridgeApi.InsertWeappCheckResult()
    }

}
