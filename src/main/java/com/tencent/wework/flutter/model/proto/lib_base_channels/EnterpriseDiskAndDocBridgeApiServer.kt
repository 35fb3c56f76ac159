/*
 * Binds each native API interface to a Flutter MethodChannel named after it and dispatches
 * incoming calls by reflection onto the suspend functions of the implementation. serve picks a
 * public method whose name equals the call's method and that has two JVM parameters, the request
 * plus the Continuation a suspend function takes, then runs it in a coroutine on the main
 * dispatcher. A Unit reply goes back as null and any other value goes back unchanged, while an
 * exception becomes an error coded with its class's simple name. Each Register.setup ties one
 * interface to its CHANNEL constant through serve.
 */
package com.tencent.wework.flutter.model.proto.lib_base_channels

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The native side of the disk and document pages' bridge: each API is served on its own channel of
 * the page's engine, a call naming the API's method and carrying its request message.
 */
object EnterpriseDiskAndDocBridgeApiServer {

    /** Serves [api] on [channel]; a null api drops the page's handler. */
    fun serve(messenger: BinaryMessenger, channel: String, api: Lazy<Any>?) {
        // A new MethodChannel object is made on each serve call. Setting its handler replaces
        // whatever handler the messenger held for that channel name, so the latest setup for a
        // channel wins.
        val methodChannel = MethodChannel(messenger, channel)
        // With no implementation the channel's handler is removed, so later calls from the page
        // find nothing registered here.
        if (api == null) {
            methodChannel.setMethodCallHandler(null)
            return
        }
        // api.value is read inside the handler, so a Lazy implementation is built only on the
        // first call, not at setup. Getting the method list covers public methods, inherited ones
        // included. For example, a call named isAdmin matches DiskApi.isAdmin, whose parameters
        // are the Empty request and its Continuation.
        methodChannel.setMethodCallHandler { call, result ->
            val method = api.value.javaClass.methods.firstOrNull { it.name == call.method && it.parameterTypes.size == 2 }
            // A name with no match, or a method with a different parameter count, is answered with
            // notImplemented, which the Dart side receives as a MissingPluginException.
            if (method == null) {
                result.notImplemented()
                return@setMethodCallHandler
            }
            // Runs on the main thread, where Flutter expects result to be answered. GlobalScope
            // ties the coroutine to no page lifecycle, so the call runs to its end even if the
            // page goes away.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // Hands the coroutine's own continuation to the reflective call. If the method
                    // finishes without suspending, invoke returns its value and that is the reply
                    // at once; if it suspends, invoke returns COROUTINE_SUSPENDED and the
                    // coroutine resumes later with the value the method completes with.
                    // call.arguments is passed as it is, so it must already be an instance of the
                    // parameter type or invoke throws.
                    val reply = suspendCoroutineUninterceptedOrReturn<Any?> { cont -> method.invoke(api.value, call.arguments, cont) }
                    // Functions declared without a return type produce Unit, which is sent as
                    // null; message results are sent as the object itself.
                    result.success(if (reply is Unit) null else reply)
                } catch (e: Exception) {
                    val cause = (e as? InvocationTargetException)?.targetException ?: e
                    result.error(cause.javaClass.simpleName, cause.message, null)
                }
            }
        }
    }

    /**
     * The disk page's calls. Each function name is the exact string the page sends as call.method,
     * so renaming one makes that call fall through to notImplemented; functions without a return
     * type reply null.
     */
    interface DiskApi {
        suspend fun addFileToFavorite(request: EnterpriseDiskAndDocBridgeApi.FileItemParam)
        suspend fun batchForwardFile(request: EnterpriseDiskAndDocBridgeApi.FileItemListParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun closeQrCodePage(request: EnterpriseDiskAndDocBridgeApi.Empty)
        suspend fun createTencentOffice(request: EnterpriseDiskAndDocBridgeApi.CreateTencentOfficeParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun doForwardForDocQrCode(request: EnterpriseDiskAndDocBridgeApi.DocForwardData): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun forwardDataToWXWork(request: EnterpriseDiskAndDocBridgeApi.ForwardData): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun getAppDisplayName(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.StringValue
        suspend fun interceptFileSelected(request: EnterpriseDiskAndDocBridgeApi.InterceptFileSelectParam): EnterpriseDiskAndDocBridgeApi.BoolResult
        suspend fun isAdmin(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.BoolResult
        suspend fun isFileItemExistLocalFile(request: EnterpriseDiskAndDocBridgeApi.FileItemParam): EnterpriseDiskAndDocBridgeApi.BoolResult
        suspend fun isInternetIndustry(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.BoolResult
        suspend fun isPersonalMode(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.BoolResult
        suspend fun onFileListSelected(request: EnterpriseDiskAndDocBridgeApi.FileItemListParam)
        suspend fun openShareDetailStatisticsPage(request: EnterpriseDiskAndDocBridgeApi.ShareDetailStatisticsData)
        suspend fun openShareIntroductionPage(request: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun openWithOtherApp(request: EnterpriseDiskAndDocBridgeApi.FileItemParam)
        suspend fun saveData(request: EnterpriseDiskAndDocBridgeApi.SaveData): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun sendMessageToAdminWithMessage(request: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun setFilterResultToNative(request: EnterpriseDiskAndDocBridgeApi.FileOrDocFilterResult)
        suspend fun setShowCreateMenuResultToNative(request: EnterpriseDiskAndDocBridgeApi.ShowCreateMenuResult)
        suspend fun shareDataToWechat(request: EnterpriseDiskAndDocBridgeApi.ShareWechatData): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun shareDocCollectToWeChat(request: EnterpriseDiskAndDocBridgeApi.FileItemParam)
        suspend fun toCommonWebPage(request: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun toDiskFilePreviewPage(request: EnterpriseDiskAndDocBridgeApi.DiskFilePreviewParam)
        suspend fun toFileCreateDialog(request: EnterpriseDiskAndDocBridgeApi.FileCreateParam)
        suspend fun toFilePrintPage(request: EnterpriseDiskAndDocBridgeApi.FileItemParam)
        suspend fun toSpaceContentPage(request: EnterpriseDiskAndDocBridgeApi.DiskWhiteBoardPageParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun toSpaceCreatePage(request: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun uploadFile(request: EnterpriseDiskAndDocBridgeApi.UploadFileParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun uploadImage(request: EnterpriseDiskAndDocBridgeApi.UploadFileParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult

        object Register {
            /**
             * Must equal the channel name the page opens on its engine; it is the interface's name
             * qualified by the bridge's name.
             */
            const val CHANNEL = "EnterpriseDiskAndDocBridgeApi.DiskApi"

            /**
             * Passes the Lazy through unchanged, so the DiskApi implementation is created only
             * when the first call arrives.
             */
            fun setup(messenger: BinaryMessenger, api: Lazy<DiskApi>?) = serve(messenger, CHANNEL, api)
        }
    }

    /** The online documents' API of the disk page; its implementation is handed in by the office module. */
    interface TencentOfficeApi {
        /**
         * Follows the same dispatch rules as DiskApi: only the function name and its single
         * parameter count toward the lookup, so the parameter being named arg instead of request
         * changes nothing.
         */
        suspend fun setSystemClipboardData(arg: EnterpriseDiskAndDocBridgeApi.SystemClipboardDataValue)
        suspend fun getSystemClipboardData(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.SystemClipboardDataValue
        suspend fun openUrlInGeneralWebView(arg: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun previewNetworkImages(arg: EnterpriseDiskAndDocBridgeApi.PreviewNetworkImagesParam)
        suspend fun openCollectionTable(arg: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun showDocCommentNativeUI(arg: EnterpriseDiskAndDocBridgeApi.ShowDocCommentNativeUIParam)
        suspend fun sendFileItemToNativeAsSingleSelectResult(arg: EnterpriseDiskAndDocBridgeApi.FileItemParam)
        suspend fun getHistoryCollaboratorResult(arg: EnterpriseDiskAndDocBridgeApi.HistoryCollaboratorParam): EnterpriseDiskAndDocBridgeApi.HistoryCollaboratorResult
        suspend fun showOnlineUserList(arg: EnterpriseDiskAndDocBridgeApi.ShowCollaboratorParam)
        suspend fun showVidAndOtherDebugInfo(arg: EnterpriseDiskAndDocBridgeApi.Empty)
        suspend fun openTencentOfficeWebViewConfigSetPage(arg: EnterpriseDiskAndDocBridgeApi.Empty)
        suspend fun openTencentOfficeDockerSetPage(arg: EnterpriseDiskAndDocBridgeApi.Empty)
        suspend fun openTencentOfficeFreegoSetPage(arg: EnterpriseDiskAndDocBridgeApi.Empty)
        suspend fun docDelete(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.BoolResult
        suspend fun downloadFileAndSaveToWeDrive(arg: EnterpriseDiskAndDocBridgeApi.FileDownloadParam): EnterpriseDiskAndDocBridgeApi.FileDownloadResult
        suspend fun forwardQQDocItemToWXWork(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun shareCollectQQDocItemToWechat(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun saveQQDocItemToEnterpriseDisk(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        suspend fun saveNetworkImage(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.BoolResult
        suspend fun singleSelectFileItemInNative(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.SingleSelectFileItemResult
        suspend fun singleSelectDocItemInNative(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.SingleSelectFileItemResult
        suspend fun getAppCookies(arg: EnterpriseDiskAndDocBridgeApi.BoolValue): EnterpriseDiskAndDocBridgeApi.StringValue
        suspend fun getAppVersion(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.StringValue
        suspend fun handleViewProfile(arg: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun notifyDocHasChanged(arg: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun openDocWithUrl(arg: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun fakeMethod(arg: EnterpriseDiskAndDocBridgeApi.JumpToFileItemAndHighlightValue)
        suspend fun viewDetailWxworkCalender(arg: EnterpriseDiskAndDocBridgeApi.ViewDetailWxworkCalenderParam): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckResult
        suspend fun viewWxworkChatMessage(arg: EnterpriseDiskAndDocBridgeApi.ViewWxworkChatMessageParam): EnterpriseDiskAndDocBridgeApi.ViewWxworkChatMessageResult
        suspend fun selectWxworkCalenderList(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult
        suspend fun queryWxworkCalenderInfo(arg: EnterpriseDiskAndDocBridgeApi.WxworkCalenderCommonParam): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult
        suspend fun createWxworkCalender(arg: EnterpriseDiskAndDocBridgeApi.CreateWxworkCalenderParam): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckAndDetailResult
        suspend fun joinWxworkCalender(arg: EnterpriseDiskAndDocBridgeApi.WxworkCalenderCommonParam): EnterpriseDiskAndDocBridgeApi.WxworkCalenderCheckResult
        suspend fun addDocToWeWorkFavorite(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam): EnterpriseDiskAndDocBridgeApi.CommonSimpleResult
        /**
         * The count arrives as IntValue's long value, and the picked image paths come back in
         * MultipleImagePickerResult.
         */
        suspend fun chooseImageWithMaxCount(arg: EnterpriseDiskAndDocBridgeApi.IntValue): EnterpriseDiskAndDocBridgeApi.MultipleImagePickerResult
        suspend fun checkCanChatWithWxworkNameCard(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocIdAndProfileCodeParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult
        suspend fun checkIsInWxworkGroupChat(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocIdAndVcodeParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckIsInGroupResult
        suspend fun enterWxworkGroupChat(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocIdAndVcodeParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult
        suspend fun enterWxworkNameCard(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocIdAndProfileCodeParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult
        suspend fun createWxworkNameCardSelf(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.CreateWxworkNameCardSelfResult
        suspend fun docCopyLink(arg: EnterpriseDiskAndDocBridgeApi.QQDocItemParam)
        suspend fun handleDiscussWithContent(arg: EnterpriseDiskAndDocBridgeApi.DiscussParam): EnterpriseDiskAndDocBridgeApi.DiscussResult
        suspend fun handleSelectContacts(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.SelectContactsResult
        suspend fun handleVibrateDevice(arg: EnterpriseDiskAndDocBridgeApi.Empty)
        suspend fun insertWeapp(arg: EnterpriseDiskAndDocBridgeApi.InsertWeappParam): EnterpriseDiskAndDocBridgeApi.InsertWeappResult
        suspend fun insertWxworkGroupChat(arg: EnterpriseDiskAndDocBridgeApi.StringValue): EnterpriseDiskAndDocBridgeApi.InsertWxworkGroupChatResult
        suspend fun joinWxworkGroupChat(arg: EnterpriseDiskAndDocBridgeApi.WxworkCardDocJoinGroupChatParam): EnterpriseDiskAndDocBridgeApi.WxworkCardCheckResult
        suspend fun openDeviceCamera(arg: EnterpriseDiskAndDocBridgeApi.Empty): EnterpriseDiskAndDocBridgeApi.OpenCameraResult
        suspend fun openInSystemBrowserWithUrl(arg: EnterpriseDiskAndDocBridgeApi.StringValue)
        suspend fun getUserName(arg: EnterpriseDiskAndDocBridgeApi.UserNameParam): EnterpriseDiskAndDocBridgeApi.StringValue
        suspend fun openWeAppMiniProgram(arg: EnterpriseDiskAndDocBridgeApi.OpenWeappParam): EnterpriseDiskAndDocBridgeApi.InsertWeappCheckResult

        object Register {
            const val CHANNEL = "EnterpriseDiskAndDocBridgeApi.TencentOfficeApi"

            /**
             * Binds TencentOfficeApi to its own channel, separate from DiskApi's, so the two
             * implementations can be set or removed independently on the same messenger.
             */
            fun setup(messenger: BinaryMessenger, api: Lazy<TencentOfficeApi>?) = serve(messenger, CHANNEL, api)
        }
    }
}
