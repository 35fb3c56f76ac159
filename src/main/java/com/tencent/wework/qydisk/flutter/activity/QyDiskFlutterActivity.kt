/*
 * Hosts the Flutter pages of the enterprise disk and connects them to native screens and to the
 * code that launched them. On creation the activity sets its transitions and status bar, counts
 * itself as a live instance and may register a document-pick callback. initChannel then registers
 * the disk, office and platform bridge APIs and a method channel whose handlers mostly turn a Dart
 * call into an activity result and finish. onDestroy undoes all of these and clears the
 * companion's shared selection state. The companion builds launch intents: it drops a build that
 * comes too soon after the last one, picks the transparent activity for some routes, and delays a
 * start while another instance is still alive.
 */
package com.tencent.wework.qydisk.flutter.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.launch.ActivityNavigator
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.flutter.base.SuperFlutterFragmentActivity
import com.tencent.wework.flutter.channels.PlatformApiServerImpl
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.msg.MediaSendData
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.qydisk.flutter.DiskApiImpl
import com.tencent.wework.qydisk.flutter.FileSelectHelper
import com.tencent.wework.qydisk.proto.RpcDiskProto
import com.tencent.wework.wedoc.api.IOnDocCreateAndSelectCallback
import com.tencent.wework.wedoc.api.IOnWeDocSelectResult
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import com.tencent.wework.foundation.model.pb.FlutterRouter

import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmOverloads

import unnamed.ActivityInterceptor
import unnamed.ActivityResultCodec
import unnamed.AnimRes
import unnamed.BitmapUtil
import unnamed.ConversationState
import unnamed.DiskErrorHandler
import unnamed.DiskFileSelectOptions
import unnamed.JsCallback
import unnamed.MessageHelper
import unnamed.PlatformApiRegister
import unnamed.QyDiskFile
import unnamed.QyDiskMenuSwitchHub
import unnamed.SharePackageHelper
import unnamed.StringChecks
import unnamed.StringRes2
import unnamed.ThreadUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewUtils
import unnamed.WwLog

/**
 * Flutter activity whose results go back to the caller as extras keyed by the PARAM_* and
 * RESULT_DATA constants; every finish path goes through finishWithTransition.
 */
open class QyDiskFlutterActivity : SuperFlutterFragmentActivity() {
    /**
     * Kept so that onDestroy can detach the handler, and so that the document callback can tell
     * whether the channel was ever set.
     */
    private var methodChannel: MethodChannel? = null
    /**
     * True only after registerDocSelectListenerIfNeeded has installed the shared document
     * callback, so a page that never installed it does not clear it.
     */
    private var hasRegisterDocSelectListener = false

    /**
     * Each bridge registered here is set back to null in onDestroy, so the Dart side cannot reach
     * this activity after it is gone.
     */
    override fun initChannel(dartExecutor: DartExecutor) {
        super.initChannel(dartExecutor)

        // The lazy delays creating DiskApiImpl until Dart first calls the disk API.
        EnterpriseDiskAndDocBridgeApiServer.DiskApi.Register.setup(
            dartExecutor,
            lazy {
                DiskApiImpl(this)
            },
        )

        // The office module supplies a pigeon instance bound to this activity, which is cast to
        // the server interface the bridge expects.
        EnterpriseDiskAndDocBridgeApiServer.TencentOfficeApi.Register.setup(dartExecutor, lazy {
            val pigeon = ITencentOffice.Companion.get()
                .newOfficePigeonImplInstance(this)
            pigeon as EnterpriseDiskAndDocBridgeApiServer.TencentOfficeApi
        })
        PlatformApiRegister.setup(dartExecutor, PlatformApiServerImpl())

        // Calls are dispatched by method name. Only the getImage branch replies through
        // methodResult, and a name that matches no branch gets no reply at all.
        methodChannel = MethodChannel(dartExecutor, QYDISK_METHOD_CHANNEL_NAME).apply {
            setMethodCallHandler { methodCall, methodResult ->
                when (methodCall.method) {
                    // The raw bytes from Dart are passed through unparsed, so the caller must
                    // decode the menu data itself.
                    METHOD_FILE_OR_DOC_ITEM_MENU_ACTION_SELECTED -> {
                        try {
                            val menuActionData = methodCall.arguments<ByteArray>()
                            setResult(
                                RESULT_OK,
                                Intent().apply {
                                    putExtra(PARAM_MENU_DATA, menuActionData)
                                }
                            )
                            finish()
                        } catch (e: Exception) {
                            WwLog.logAssert(TAG, "exception  ", "$e")
                        }
                    }

                    // A null argument is forwarded as false, and the hub is keyed by the method
                    // name itself.
                    METHOD_PAGE_MODE_SWITCH -> {
                        try {
                            val data = methodCall.arguments<Boolean>()
                            WwLog.logDebug(TAG, "onPageModeSwitch data: $data")
                            QyDiskMenuSwitchHub.instance.notifyChange(METHOD_PAGE_MODE_SWITCH, data ?: false)
                        } catch (e: Exception) {
                            WwLog.logAssert(TAG, "exception  ", "$e")
                        }
                    }

                    // The share object is stored in SharePackageHelper before the URL is returned,
                    // so the caller can read both. A parse failure is only logged, and the page
                    // then stays open.
                    METHOD_SHARE_OBJECT_CREATE_COMPLETE -> {
                        try {
                            val shareLinkResult =
                                FlutterEnterpriseDisk.SharePackageCreateResult.parseFrom(methodCall.arguments<ByteArray>())
                                    .apply {
                                        SharePackageHelper.setShareObject(this.shareObject)
                                    }
                            val resultUrl = shareLinkResult.url
                            setResult(
                                RESULT_OK,
                                Intent().apply {
                                    this.putExtra(RESULT_DATA, resultUrl)
                                }
                            )
                            this@QyDiskFlutterActivity.finishWithTransition(true)
                        } catch (e: Exception) {
                            WwLog.logAssert(TAG, "exception", e)
                        }
                    }

                    // The share object is stored even when the URL is empty, in which case no page
                    // opens.
                    METHOD_OPEN_SHARE_DETAIL_PAGE -> {
                        try {
                            val shareDetailParams =
                                FlutterEnterpriseDisk.SharePackageDataDetailResult.parseFrom(methodCall.arguments<ByteArray>())
                            SharePackageHelper.setShareObject(shareDetailParams.shareObject)
                            if (shareDetailParams.url.isNullOrEmpty()) {
                                WwLog.logAssert(TAG, "open Share Detail Statistics Page url is null!")
                            } else {
                                DiskErrorHandler.startShareDetail(
                                    this@QyDiskFlutterActivity,
                                    shareDetailParams.url
                                )
                            }
                        } catch (e: Exception) {
                            WwLog.logAssert(TAG, "exception  ", "$e")
                        }
                    }

                    // Finishes without setting a result, so the caller gets any result set
                    // earlier, or RESULT_CANCELED if none was set.
                    METHOD_SHARE_OBJECT_MENU_ACTION_SELECTED -> {
                        finish()
                    }

                    // A null or empty URL is ignored, and otherwise the URL opens in the in-app
                    // web launcher.
                    METHOD_OPEN_SHARE_INDUCTION_PAGE -> {
                        val url = methodCall.arguments<String>()
                        if (!StringChecks.isEmpty(url)) {
                            JsWebLauncher.openUrl(this@QyDiskFlutterActivity, "", url)
                        }
                    }

                    // The Flutter codec sends a Dart int as Int when it fits in 32 bits and as
                    // Long otherwise, so both types are accepted. Any other type throws
                    // ClassCastException, which the catch below logs.
                    METHOD_FINISH_CUSTOM_PERMISSION -> {
                        try {
                            WwLog.logInfo(TAG, "initChannel method_finish_custom_permission")
                            val permission = if (methodCall.arguments is Long) {
                                (methodCall.arguments as Long)
                            } else {
                                (methodCall.arguments as Int).toLong()
                            }
                            WwLog.logAssert(TAG, " permission = ", permission)
                            // Only the low 32 bits are tested. For example, permission 1 gives 1
                            // xor 0x80000000, which is nonzero, so the page finishes with the
                            // result. A value whose low bits equal Int.MIN_VALUE gives 0, and the
                            // page stays open.
                            if (permission.toInt() xor Int.MIN_VALUE != 0) {
                                val intent = Intent().apply {
                                    this.putExtra(PARAM_PERMISSION, permission)
                                }
                                setResult(RESULT_OK, intent)
                                finish()
                            }
                        } catch (e: Exception) {
                            WwLog.logAssert(TAG, "exception  ", "$e")
                        }
                    }

                    // Opens the album picker for a single image. Dart receives the encoded
                    // GetImageResult bytes, or null on cancel, an empty pick, a type other than 3,
                    // a missing file or a load error.
                    METHOD_GET_IMAGE -> {
                        ActivityNavigator.FOR(this@QyDiskFlutterActivity)
                            .startActivityForResult(createAlbumIntent(1)) { resultCode, data ->
                                when {
                                    resultCode == RESULT_OK && data != null -> {
                                        // Takes the first entry of the album's list extra. A
                                        // missing extra or an empty list yields null.
                                        val sendData = (data.getSerializableExtra("album_extra_key_extra_data") as? List<*>)?.firstOrNull() as MediaSendData?
                                        if (sendData != null) {
                                            if (sendData.type == 3 && FileUtil.fileExists(
                                                    sendData.contentPath
                                                )
                                            ) {
                                                WwLog.logDebug(TAG, "get image: success. path=" + sendData.contentPath)

                                                try {
                                                    val bitmap = BitmapUtil.loadBitmap(
                                                        this@QyDiskFlutterActivity,
                                                        Uri.fromFile(File(sendData.contentPath))
                                                    )
                                                    // The bitmap is encoded and its size is read before
                                                    // recycle frees its pixels.
                                                    val imageData = BitmapUtil.toByteArray(bitmap)
                                                    val getImageResult =
                                                        FlutterEnterpriseDisk.GetImageResult()
                                                    getImageResult.imageData = imageData
                                                    getImageResult.imageWidth = bitmap.width
                                                    getImageResult.imageHeight = bitmap.height
                                                    BitmapUtil.recycle(bitmap)
                                                    methodResult.success(
                                                        MessageNano.toByteArray(
                                                            getImageResult
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    WwLog.logWarnDev(TAG, "get image error: $e")
                                                    methodResult.success(null)
                                                }
                                            } else {
                                                WwLog.logDebug(
                                                    TAG,
                                                    "get image not exist. type=${sendData.type}, path=${sendData.contentPath}"
                                                )
                                                methodResult.success(null)
                                            }
                                        } else {
                                            methodResult.success(null)
                                        }
                                    }

                                    else -> {
                                        WwLog.logDebug(TAG, "get image: cancel")
                                        methodResult.success(null)
                                    }
                                }
                            }
                    }

                    // The filter bytes go back to the caller unparsed, under
                    // PARAM_FILE_FILTER_DATA.
                    METHOD_FINISH_FILE_FILTER_BOTTOM_SHEET -> {
                        try {
                            val filterResult = methodCall.arguments<ByteArray>()
                            setResult(RESULT_OK, Intent().apply {
                                putExtra(PARAM_FILE_FILTER_DATA, filterResult)
                            })
                            finish()
                        } catch (e: Exception) {

                        }
                    }

                    // The message arrives as a serialized StringValue. Only a non-empty value is
                    // shown to the user.
                    METHOD_CUSTOM_POSTER_CONTACT_MANAGER -> {
                        try {
                            val message = RpcDiskProto.StringValue.parseFrom(methodCall.arguments<ByteArray>())
                            if (!message.value.isNullOrEmpty()) {
                                DiskErrorHandler.showMessage(this@QyDiskFlutterActivity, message.value)
                            } else {
                                WwLog.logDebug(TAG, "customPosterContactManager, message is empty")
                            }
                        } catch (e: Exception) {
                            WwLog.logAssert(TAG, "customPosterContactManager", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for dark status-bar icons (a light status bar) unless the app is in dark mode. onCreate
     * calls this before super.onCreate and again 1000 ms later.
     */
    private fun updateStatusBarStyle() {
        ViewUtils.getStatusBarController(window.decorView)?.setLightStatusBar(!WwUtil.isDarkMode())
    }

    /**
     * Always requests the splash screen for this page.
     */
    override fun getShouldShowSplashScreen(): Boolean {
        return true
    }

    /**
     * Calls super.finish() directly because this class overrides finish() to call this method, and
     * calling it here would recurse. The exit animation is resolved from the route id in the
     * launch intent.
     */
    fun finishWithTransition(isEnabled: Boolean) {
        super.finish()
        if (isEnabled) {
            overrideExitTransition()
        }
    }

    /**
     * Builds the album picker intent. maxCount caps the selection, and the picker is set up
     * without camera, video, marking or a network check.
     */
    private fun createAlbumIntent(maxCount: Int): Intent {
        return Intent().apply {
            setClass(this@QyDiskFlutterActivity, MessageHelper.getInstance().customAlbumActivityClass)
            putExtra("extra_key_set_select_max", maxCount)
            putExtra("extra_key_compresse_mode", 2)
            putExtra("extra_key_has_camera", false)
            putExtra("extra_key_select_text", WwUtil.getStringRes(StringRes2.albumSelectText))
            putExtra("extra_key_has_video", false)
            putExtra("extra_key_insert_sort", true)
            putExtra("extra_key_has_mark", false)
            putExtra("extra_key_check_network", false)
        }
    }

    /**
     * Request code 50001 with RESULT_OK ends this page with RESULT_OK and no data. Any other
     * result leaves the page open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 50001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * With the landscape extra set, rotation follows the user. Otherwise the page is held in
     * portrait, except on API 26 (O), where the orientation is left unspecified.
     */
    override fun updateOrientation() {
        val enableLandscape = intent?.extras?.getBoolean(KEY_ENABLE_LANDSCAPE) ?: false
        requestedOrientation = if (enableLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Renders Flutter into a SurfaceView.
     */
    override fun getRenderMode(): RenderMode {
        return RenderMode.surface
    }

    /**
     * The bridges are detached before super.onDestroy while flutterEngine can still be read.
     * fileInterceptor and the future result are companion state, so destroying any instance clears
     * them for every instance.
     */
    override fun onDestroy() {
        methodChannel?.setMethodCallHandler(null)
        flutterEngine?.let {
            EnterpriseDiskAndDocBridgeApiServer.DiskApi.Register.setup(it.dartExecutor, null)
            PlatformApiRegister.setup(it.dartExecutor, null)
            EnterpriseDiskAndDocBridgeApiServer.TencentOfficeApi.Register.setup(
                it.dartExecutor,
                null
            )
        }
        super.onDestroy()
        // Pairs with the increment in onCreate, so instanceCount tracks live instances for
        // startFlutterActivitySafe.
        instanceCount.decrementAndGet()
        fileInterceptor = null
        qyDiskFileItemSelectFutureResult = null
        unregisterDocSelectListener()
    }

    /**
     * Routing finish here makes every finish, including those from channel handlers, play the
     * route's exit transition.
     */
    override fun finish() {
        finishWithTransition(true)
    }

    /**
     * Forwards each TpfEvent to TpfEventDispatcher with this activity.
     */
    override fun onTPFEvent(tpfEvent: TpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }

    /**
     * The status bar and enter transition are set before super.onCreate. The instance is counted
     * only after super.onCreate returns. The status bar is applied again 1000 ms later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        updateStatusBarStyle()
        overrideEnterTransition(intent)
        super.onCreate(savedInstanceState)
        instanceCount.incrementAndGet()
        registerDocSelectListenerIfNeeded(intent)
        TcntDocService2.getService().SyncTencentOfficeConfig()
        loadFileItemFutureResult()
        window.decorView.postDelayed({
            updateStatusBarStyle()
        }, 1000)
    }

    /**
     * Restores the callback stored under KEY_FILE_ITEM_FUTURE_RESULT and keeps it only if it is a
     * DiskFileSelectOptions; anything else becomes null. The result is stored in companion state,
     * so later pages see it too.
     */
    private fun loadFileItemFutureResult() {
        val future = PendingMethod.restore<JsCallback>(intent, KEY_FILE_ITEM_FUTURE_RESULT)
        qyDiskFileItemSelectFutureResult = future as? DiskFileSelectOptions
    }

    /**
     * A missing route id reads as 0, which resolveTransitionFor maps to null, so the default
     * animation plays.
     */
    private fun overrideExitTransition() {
        val intentDestRouterId = intent.getIntExtra(KEY_ROUTER_ID, 0)
        resolveTransitionFor(intentDestRouterId, true, intent)?.let { anim ->
            overridePendingTransition(anim.first, anim.second)
        }
    }

    /**
     * Reads the route from the given launch intent, with fromFinish false.
     */
    private fun overrideEnterTransition(intent: Intent) {
        val intentDestRouterId = intent.getIntExtra(KEY_ROUTER_ID, 0)
        resolveTransitionFor(intentDestRouterId, false, intent)?.let { anim ->
            overridePendingTransition(anim.first, anim.second)
        }
    }

    /**
     * Registers the callback only when all of these hold: the route is 130007, the router extra
     * parses, the scene type is 10 and the conversation id is above 0. For example, route 130007
     * with scene type 10 but conversation 0 registers nothing, and a parse error counts as false.
     */
    private fun registerDocSelectListenerIfNeeded(intent: Intent) {
        val needRegister = intent.getIntExtra(KEY_ROUTER_ID, 0) == 130007 &&
                try {
                    val router = FlutterRouter.Router.parseFrom(intent.getByteArrayExtra("router"))
                    val param = FlutterEnterpriseDisk.DiskMainPageParam.parseFrom(router.data)
                    param.sceneType == 10 &&
                            intent.getLongExtra(KEY_CONVERSATION_ID, 0) > 0L
                } catch (e: Exception) {
                    WwLog.logInfo(
                        TAG,
                        "registerDocSingleSelectListenerIfNeeded parse DiskMainPageParam error e $e"
                    )
                    false
                }
        if (needRegister) {
            // The callback is shared process-wide, so the last page to register it replaces any
            // earlier one.
            ITencentOffice.Companion.get().setCreateAndSelectDocCallback(object : IOnDocCreateAndSelectCallback {
                override fun onResult(activity: SuperActivity, qqDocItem: Tcntdoc.QQDocItem) {
                    // Runs only if this page's channel was set. The conversation id and the pick
                    // callback come from this page's launch intent, and the picked document is
                    // turned into a disk file before it is passed to FileSelectHelper.
                    methodChannel?.let {
                        with(intent) {
                            try {
                                val convId = getLongExtra(KEY_CONVERSATION_ID, 0)
                                val callback =
                                    PendingMethod.restore<IOnWeDocSelectResult>(this, KEY_TENCENT_OFFICE_SELECT_CALLBACK)
                                val fileItem = TcntDocService2.getService()
                                    .GetFakeFileItemFromDocItem(qqDocItem)
                                val qyDiskFile = QyDiskFile.fromFile(fileItem)
                                FileSelectHelper.handleTencentOfficeResult(
                                    activity,
                                    qyDiskFile,
                                    convId,
                                    callback
                                )
                            } catch (e: Exception) {
                                WwLog.logInfo(
                                    TAG,
                                "sendFileItemToSCENE_TYPE_TENCENT_OFFICE_SINGLE_SELECT  error e $e"
                            )

                            }
                        }
                    }
                }
            })
            // Set only on the registering path, so unregisterDocSelectListener clears only what
            // this page installed.
            hasRegisterDocSelectListener = true
        }
    }

    private fun unregisterDocSelectListener() {
        // Called from onDestroy. It clears the office module's callback only when this instance
        // set it.
        if (hasRegisterDocSelectListener) ITencentOffice.Companion.get().clearCreateAndSelectDocCallback()
    }

    companion object {

        /**
         * Process-wide and writable. It is set through setInterceptor and cleared by every
         * onDestroy.
         */
        var fileInterceptor: ActivityInterceptor? = null

        /** The interceptor the next disk selection asks; the selector sets it with each intent it builds. */
        val interceptor: ActivityInterceptor? get() = fileInterceptor

        fun setInterceptor(interceptor: ActivityInterceptor?) {
            fileInterceptor = interceptor
        }
        /**
         * Written by loadFileItemFutureResult in onCreate and cleared in onDestroy. It is shared
         * by all instances.
         */
        private var qyDiskFileItemSelectFutureResult: DiskFileSelectOptions? = null
        const val KEY_ENABLE_LANDSCAPE = "key_enable_landscape"
        private const val KEY_ROUTER_ID = "key_router_id"
        const val REQUEST_CODE_CUSTOM_PERMISSION = 10001

        const val PARAM_MENU_DATA = "menu_data"
        const val PARAM_FILE_FILTER_DATA = "file_filter_data"
        const val RESULT_DATA = "result_data"
        const val PARAM_PERMISSION = "permission"
        const val KEY_FILE_ITEM_FUTURE_RESULT = "key_file_item_future_result"
        const val KEY_TO_CONVERSATION = "key_to_conv"
        const val KEY_SELECT_RESULT_TYPE = "key_select_result_type"
        /**
         * The SelectResultType_* values are written under KEY_SELECT_RESULT_TYPE by buildIntent,
         * which defaults to SelectResultType_Future.
         */
        const val SelectResultType_Future = 1
        const val SelectResultType_ByteArray = 2
        const val SelectResultType_SimpleInfo = 3
        const val SelectResultType_TencentOffice = 4

        const val SelectResultType_FileItem =
            5
        const val KEY_SELECT_INTERCEPTOR_TYPE = "key_select_interceptor_type"
        const val KEY_CONVERSATION_ID = "key_conversation_id"
        const val KEY_SCENE_TYPE = "key_scene_type"
        const val KEY_TENCENT_OFFICE_SELECT_CALLBACK = "key_tencent_office"

        // Enter/exit animations for the given route; null keeps the default transition.
        private fun resolveTransitionFor(destRouterId: Int, fromFinish: Boolean, intent: Intent): Pair<Int, Int>? {
            // Routes 130004, 130005, 1300012, 1300013 and 1300014 play no animation in either
            // direction. Route 130006 plays none on exit but keeps the default on enter. Route
            // 130007 uses the AnimRes pair only when the router extra parses to scene 4, 5 or 6.
            // Every other case returns null.
            return when (destRouterId) {
                130004, 130005, 1300012, 1300013, 1300014 -> Pair(0, 0)
                130006 -> if (fromFinish) Pair(0, 0) else null
                130007 -> {
                    if (intent.hasExtra("router")) {
                        try {
                            val sceneType = FlutterEnterpriseDisk.DiskMainPageParam.parseFrom(
                                FlutterRouter.Router.parseFrom(intent.getByteArrayExtra("router")).data
                            ).sceneType
                            // Returns from resolveTransitionFor itself, skipping the null below.
                            if (sceneType == 4 || sceneType == 5 || sceneType == 6) {
                                return Pair(AnimRes.enter, AnimRes.exit)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    null
                }
                else -> null
            }
        }

        /**
         * Initializes the document SDK on every call, even one that is then dropped. Without
         * ignoreDebounce, a build within DEBOUNCE_TIME of the last successful one returns null.
         * For example, a build at t=1000 succeeds, a call at t=1300 is only 300 ms later and gets
         * null, and a call at t=1600 is 600 ms later and succeeds.
         */
        @JvmOverloads
        fun buildIntent(
            context: Context,
            destRouterId: Int,
            req: ByteArray? = null,
            ignoreDebounce: Boolean = false,
            futureResult: ConversationState? = null,
            toConversation: Boolean = false,
            selectResultType: Int = SelectResultType_Future,
            interceptorType: Int = 0,
            conversationId: Long = 0L,
            tencentOfficeSelectCallback: IOnWeDocSelectResult? = null,
            fileItemFutureResult: DiskFileSelectOptions? = null,
            isLantern: Boolean = false
        ): Intent? {
            val currentTimeMillis = System.currentTimeMillis()
            ITencentOffice.Companion.get().initTencentDocSDK(WwUtil.APPLICATION)
            if (ignoreDebounce || currentTimeMillis - obtainTimeInMills > DEBOUNCE_TIME) {
                // Only successful builds move the debounce window.
                obtainTimeInMills = currentTimeMillis
                // Transparent routes launch QyDiskTransparentFlutterActivity; all others launch
                // this class.
                val isTransparent = transparentPageRouteSet.contains(destRouterId)
                WwLog.logDebug(TAG, "TransparentPage: $isTransparent")
                return (if (isTransparent) {
                    SuperFlutterFragmentActivity.intentBuilder(QyDiskTransparentFlutterActivity::class.java).router(destRouterId)
                } else {
                    SuperFlutterFragmentActivity.intentBuilder(QyDiskFlutterActivity::class.java).router(destRouterId)
                }).apply {
                    if (req != null) this.params(req)
                }.build(context).apply {
                    // The route id is read back by the transition and document-listener code,
                    // which default to 0 when it is absent.
                    this.putExtra(KEY_ROUTER_ID, destRouterId)
                    this.putExtra(KEY_ENABLE_LANDSCAPE, isLantern)
                    // Callbacks are wrapped by ActivityResultCodec. The file-item and
                    // document-pick callbacks are read back with PendingMethod.restore under the
                    // same keys.
                    futureResult?.let {
                        this.putExtra(
                            "extra_select_future_result",
                            ActivityResultCodec.wrap(futureResult)
                        )
                    }
                    WwLog.logInfo(
                        TAG,
                        "obtainQyDiskFlutterActivityIntent futureResult $futureResult, fileItemFutureResult $fileItemFutureResult"
                    )
                    fileItemFutureResult?.let {
                        this.putExtra(
                            KEY_FILE_ITEM_FUTURE_RESULT,
                            ActivityResultCodec.wrap(it)
                        )
                    }
                    this.putExtra(KEY_TO_CONVERSATION, toConversation)
                    this.putExtra(KEY_SELECT_RESULT_TYPE, selectResultType)
                    this.putExtra(KEY_SELECT_INTERCEPTOR_TYPE, interceptorType)
                    this.putExtra(KEY_CONVERSATION_ID, conversationId)
                    tencentOfficeSelectCallback?.let { callback ->
                        this.putExtra(
                            KEY_TENCENT_OFFICE_SELECT_CALLBACK,
                            ActivityResultCodec.wrap(callback)
                        )
                    }
                }
            }
            // Returned only when the call falls inside the debounce window.
            return null

        }

        /**
         * Uses every default: the debounce applies, the result type is SelectResultType_Future and
         * no callbacks are attached.
         */
        fun buildIntentDefault(context: Context, flutterRouteName: Int, req: ByteArray?): Intent? {
            return buildIntent(context, flutterRouteName, req)
        }

        /** The page's intent in a task of its own. */
        fun obtainIntentInNewTask(context: Context, flutterRouteName: Int, req: ByteArray?): Intent? =
            buildIntent(context, flutterRouteName, req)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /** Starts a page for its answer; an intent that no screen takes is left. */
        fun startActivitySafe(context: Context, intent: Intent?, callback: com.tencent.wework.common.launch.ActivityNavigator.ActivityResultCallback) {
            // A null intent also returns here without starting anything.
            if (intent?.resolveActivity(context.packageManager) == null) return
            com.tencent.wework.common.launch.ActivityNavigator.FOR(context).startActivityForResult(intent, callback)
        }

        /** The disk main page opened at a space's folder (the file's, or the space's root), in the scene given. */
        fun intentFolderPage(
            context: Context,
            space: com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem,
            file: com.tencent.wework.qydisk.proto.QyDiskProto.FileItem?,
            sceneType: Int,
            highlightIdList: List<String>?
        ): Intent? {
            // A null spaceId, or a missing file or file id, becomes an empty string. The file id
            // bytes are decoded as UTF-8.
            val param = FlutterEnterpriseDisk.DiskMainPageParam()
            param.sceneType = sceneType
            param.routeParam = FlutterEnterpriseDisk.DiskRouteParam().apply {
                spaceId = space.spaceId ?: ""
                fileId = file?.fileId?.let { String(it, Charsets.UTF_8) } ?: ""
            }
            // ignoreDebounce is true, so an intent is always built. A null highlight list puts a
            // null array extra.
            return buildIntent(context, 130007, MessageNano.toByteArray(param), true)
                ?.putExtra("key_highlight_ids", highlightIdList?.toTypedArray())
        }

        /** The same page as a picker of one file there, its pick answered as a file item. */
        fun intentFileSelect(
            context: Context,
            space: com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem,
            file: com.tencent.wework.qydisk.proto.QyDiskProto.FileItem?,
            sceneType: Int
        ): Intent? {
            val param = FlutterEnterpriseDisk.DiskMainPageParam()
            param.sceneType = sceneType
            param.routeParam = FlutterEnterpriseDisk.DiskRouteParam().apply {
                spaceId = space.spaceId ?: ""
                fileId = file?.fileId?.let { String(it, Charsets.UTF_8) } ?: ""
            }
            // Adds a select parameter from SelectParamFactory, so the page works as a picker and
            // answers with SelectResultType_FileItem.
            param.selectParam = unnamed.SelectParamFactory.obtainDiskSelectParam(1, true)
            return buildIntent(context, 130007, MessageNano.toByteArray(param), true, selectResultType = SelectResultType_FileItem)
        }

        /**
         * Sets KEY_ENABLE_LANDSCAPE, which updateOrientation reads to allow rotation.
         */
        fun buildLandscapeIntent(context: Context, destRouterId: Int, req: ByteArray?): Intent? {
            return buildIntent(context, destRouterId, req, isLantern = true)
        }

        /**
         * With a callback, the result comes back through ActivityNavigator; without one, the page
         * is started plainly. A null context or intent is only logged.
         */
        fun startFlutterActivity(
            context: Context?,
            flutterIntent: Intent?,
            activityResultCallback: ActivityNavigator.ActivityResultCallback? = null
        ) {
            if (context != null && flutterIntent != null) {
                if (activityResultCallback != null) {
                    ActivityNavigator.FOR(context)
                        .startActivityForResult(flutterIntent, activityResultCallback)
                } else {
                    context.startActivity(flutterIntent)
                }
            } else {
                WwLog.logWarnDev(
                    TAG,
                    "startQyDiskFlutterActivity context or flutterIntent is null"
                )
            }
        }

        /**
         * When no instance is alive, the start is immediate. Otherwise, after 200 ms, whether or
         * not the live instance has gone by then. A SuperActivity context shows a progress
         * indicator during the wait.
         */
        @JvmOverloads
        fun startFlutterActivitySafe(
            context: Context?,
            flutterIntent: Intent?,
            activityResultCallback: ActivityNavigator.ActivityResultCallback? = null
        ) {
            if (instanceCount.get() == 0) {
                startFlutterActivity(context, flutterIntent, activityResultCallback)
            } else {
                WwLog.logInfo(TAG, "startQyDiskFlutterActivitySafe need to delay")
                (context as? SuperActivity)?.showProgress("")
                ThreadUtil.postDelayed(
                    { dismissProgressAndStart(context, flutterIntent, activityResultCallback) },
                    200
                )
            }
        }

        /**
         * Hides the progress shown by startFlutterActivitySafe before the delayed start.
         */
        private fun dismissProgressAndStart(
            context: Context?,
            flutterIntent: Intent?,
            activityResultCallback: ActivityNavigator.ActivityResultCallback?
        ) {
            (context as? SuperActivity)?.dismissProgress()
            startFlutterActivity(context, flutterIntent, activityResultCallback)
        }
    }
}

private const val TAG = "QyDiskFlutterActivity"

/**
 * A MethodChannel connects only when the Dart side uses the same name.
 */
private const val QYDISK_METHOD_CHANNEL_NAME = "wework.gy/flutter/wedrive"

/**
 * These strings must match the method names that Dart invokes. A call whose name matches none of
 * them is ignored.
 */
private const val METHOD_GET_IMAGE = "getImage"
private const val METHOD_FILE_OR_DOC_ITEM_MENU_ACTION_SELECTED = "fileOrDocItemMenuActionSelected"
private const val METHOD_SHARE_OBJECT_CREATE_COMPLETE = "shareObjectCreateComplete"
private const val METHOD_OPEN_SHARE_DETAIL_PAGE = "openShareDetailStatisticsPage"
private const val METHOD_SHARE_OBJECT_MENU_ACTION_SELECTED = "shareObjectMenuActionSelected"
private const val METHOD_OPEN_SHARE_INDUCTION_PAGE = "openShareInductionPage"
private const val METHOD_PAGE_MODE_SWITCH = "pageModeSwitch"
private const val METHOD_FINISH_CUSTOM_PERMISSION = "finishCustomPermission"
private const val METHOD_FINISH_FILE_FILTER_BOTTOM_SHEET = "finishFileFilterBottomSheet"
private const val METHOD_CUSTOM_POSTER_CONTACT_MANAGER = "customPosterContactManager"
private var engineName: String? = null
/**
 * Routes in this set launch QyDiskTransparentFlutterActivity instead of this class.
 */
private val transparentPageRouteSet: Set<Int> = setOf(
    130004,
    130005,
    1300013,
    1300014,
    1300013,
    1300012
)
/**
 * Counts live instances: onCreate increments it and onDestroy decrements it.
 */
private val instanceCount = AtomicInteger(0)
/**
 * Minimum gap in milliseconds between two debounced intent builds.
 */
private const val DEBOUNCE_TIME = 500L
/**
 * Time of the last intent built, shared by every buildIntent caller.
 */
private var obtainTimeInMills = 0L
