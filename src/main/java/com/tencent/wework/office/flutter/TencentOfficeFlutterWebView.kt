/*
 * Hosts an Office document web page inside a Flutter platform view and links it to Dart over a
 * method channel created for each view. onCreateView inflates the layout and reads the creation
 * params. It then asks TicketHelper, from a ThreadUtil task, for the cookie and final URL, and
 * calls createWebView with the result. createWebView builds one of four web view setups, chosen by
 * two flags: useSdk picks an SDK-managed container or a directly built native view, and
 * isDefaultXWeb picks the XWeb or the smtt engine. Later calls repeat the engine check and reach
 * the view through getXWebView or getWebView. Dart calls come in through onMethodCall, while page
 * events, keyboard state and resource errors go out on the channel. A main-looper Handler times
 * the loading mask.
 */
package com.tencent.wework.office.flutter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.office.debug.TenOfficeDebugActivity
import com.tencent.wework.office.sdk.TenOfficeSDKManager
import com.tencent.wework.office.sdk.TicketHelper
import com.tencent.wework.office.view.KeyboardHeightProvider
import com.tencent.wework.office.view.KeyboardStatus
import com.tencent.wework.office.webview.OfficeNativeWebView
import com.tencent.wework.office.webview.OfficeNativeWebViewForXWeb
import com.tencent.wework.wedoc.R
import com.tencent.xweb.WebView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.math.abs
import org.json.JSONObject
import unnamed.BaseFlutterPlatformView
import unnamed.BuildEnv
import unnamed.ContextHelper
import unnamed.DetachCallback
import unnamed.FlutterJavaScriptChannel
import unnamed.FlutterJsApiHandler
import unnamed.JsBridge
import unnamed.JsBridgeHost
import unnamed.OfficeJsApiHandler
import unnamed.OfficeWebViewClient
import unnamed.OfficeWebViewContainer
import unnamed.OfficeWebViewContainerForXWeb
import unnamed.OfficeWebViewContainerListener
import unnamed.OfficeXWebViewClient
import unnamed.ThreadUtil
import unnamed.ViewUtil
import unnamed.WwLog
import unnamed.JsBridgeForXWeb
import unnamed.XWebSettingsHelper

/**
 * Acts as the Dart call handler, the container listener for page events, errors and mask
 * dismissal, the JsBridgeHost that calls back into the page, and the Handler.Callback for its own
 * mask timers.
 */
class TencentOfficeFlutterWebView :
    BaseFlutterPlatformView(),
    MethodChannel.MethodCallHandler,
    OfficeWebViewContainerListener,
    JsBridgeHost,
    Handler.Callback {

    /**
     * Inflated in onCreateView and returned by getView, so getView fails on this lateinit field
     * until onCreateView has run.
     */
    private lateinit var rootView: View
    /**
     * Parent of every web view variant; each one is added here with MATCH_PARENT in both
     * directions, and the native paths remove their view from here on destroy.
     */
    private lateinit var webViewContainer: FrameLayout
    private lateinit var webViewDebugLayout: LinearLayout
    /**
     * Shown only on the SDK path while the page loads, and hidden by dismissLoadingAndMask; in
     * non-production builds it is tinted when the debug mask flag is set.
     */
    private lateinit var webViewMask: View
    /**
     * Spinner over the mask, made visible by the WHAT_SHOW_LOADING message once MAX_WAIT_TIME has
     * passed.
     */
    private lateinit var webViewMaskLoading: View

    // off line sdk
    private var containerWebView: OfficeWebViewContainer? = null
    /**
     * Each createWebView call assigns one of the four web view fields here and below; getWebView
     * returns containerWebView's view when useSdk is true and nativeWebView otherwise.
     */
    private var nativeWebView: OfficeNativeWebView? = null

    // xweb 内核
    private var xWebContainer: OfficeWebViewContainerForXWeb? = null
    /**
     * XWeb counterparts of the two fields above, chosen the same way by getXWebView. useSdk is set
     * once in onCreateView and decides which field every getter, createWebView and destroyWebView
     * reads.
     */
    private var nativeWebViewForXWeb: OfficeNativeWebViewForXWeb? = null
    private var useSdk = false
    /**
     * Set in setupChannel. onCreateView already uses it through notifyKeyboardHidden, so
     * setupChannel has to run before onCreateView or this lateinit access throws.
     */
    private lateinit var methodChannel: MethodChannel

    /**
     * Each client gets this instance as its host and is reused by every web view this class
     * creates, including the ones created after switchWebView.
     */
    private val webViewClient = OfficeWebViewClient(this)
    val xWebViewClient = OfficeXWebViewClient(this)
    /**
     * JS channel names from the creation params, kept in a set so duplicates collapse. Each name
     * except TenOfficeJSBridge is added to the web view as a FlutterJavaScriptChannel when the
     * view is created, and every name is put on window again in onPageFinished.
     */
    private val jsMessageNames = HashSet<String>()

    /**
     * Bound to the main looper so the mask and spinner visibility changes run on the UI thread;
     * its messages are delivered to handleMessage.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Last keyboard state sent to Dart, compared against each new state so that repeated reports
     * are dropped.
     */
    private var keyboardStatus: KeyboardStatus = KeyboardStatus.notSet

    /**
     * Set from the creation params and left as "" when they carry no URL; hasBackHistory treats
     * being on this URL as having no back history.
     */
    private var initialUrl = ""

    // region: 初始化

    private fun requestWebViewFocus(showKeyboard: Boolean): Boolean {
        // Focuses the web view's first child if it has one, otherwise the web view itself. It
        // returns the result of requestFocusFromTouch, and returns false when no web view exists
        // yet.
        if (ITencentOffice.getInstance().isDefaultXWeb()) {
            getXWebView()?.let {
                if (it.childCount > 0) {
                    // apply keeps the focus result as the return value while the soft input is
                    // shown and the result is logged; the soft input is requested even when
                    // focusing returned false.
                    return it.getChildAt(0).requestFocusFromTouch().apply {
                        if (showKeyboard) {
                            WwUtil.showSoftInput(it.getChildAt(0))
                        }
                        WwLog.logDebug(
                            "TencentOffice.FlutterWebView",
                            "requestWebViewFocusAndShowKeyboard, show keyboard 1, $this"
                        )
                    }
                } else {
                    return it.requestFocusFromTouch().apply {
                        if (showKeyboard) {
                            WwUtil.showSoftInput(it)
                        }
                        WwLog.logDebug(
                            "TencentOffice.FlutterWebView",
                            "requestWebViewFocusAndShowKeyboard, show keyboard 2, $this"
                        )
                    }
                }
            }
        } else {
            // Same steps for the smtt engine's web view, used when XWeb is not the default.
            getWebView()?.let {
                if (it.childCount > 0) {
                    return it.getChildAt(0).requestFocusFromTouch().apply {
                        if (showKeyboard) {
                            WwUtil.showSoftInput(it.getChildAt(0))
                        }
                        WwLog.logDebug(
                            "TencentOffice.FlutterWebView",
                            "requestWebViewFocusAndShowKeyboard, show keyboard 1, $this"
                        )
                    }
                } else {
                    return it.requestFocusFromTouch().apply {
                        if (showKeyboard) {
                            WwUtil.showSoftInput(it)
                        }
                        WwLog.logDebug(
                            "TencentOffice.FlutterWebView",
                            "requestWebViewFocusAndShowKeyboard, show keyboard 2, $this"
                        )
                    }
                }
            }
        }
        // Reached only when the getter for the current engine returned null, for example before
        // createWebView has finished.
        return false
    }

    private fun setupKeyboardListener() {
        // Without a FragmentActivity context no provider is created, and keyboard changes are
        // never reported to Dart.
        val activity = rootView.context as? FragmentActivity ?: return
        keyboardHeightProvider = KeyboardHeightProvider(
            activity,
            rootView,
            object : KeyboardHeightProvider.OnKeyboardHeightChangedListener {
                override fun onKeyboardHeightChanged(keyboardHeight: Int, keyboardOpen: Boolean) {
                    WwLog.logDebug(
                        "TencentOffice.FlutterWebView",
                        "keyboardStateChanged: $keyboardHeight, $keyboardOpen"
                    )
                    // Maps the open flag to a transition status, so the reported value says which
                    // way the keyboard moved.
                    val newStatus = if (keyboardOpen) KeyboardStatus.fromHiddenToDisplayed
                    else KeyboardStatus.fromDisplayedToHidden
                    // Only a change of status is sent. If the keyboard is reported open at 800 px
                    // and then at 820 px, the second report is dropped even though the height
                    // changed.
                    if (keyboardStatus != newStatus) {
                        keyboardStatus = newStatus

                        // Converts pixels to density-independent units, e.g. 840 px at density 3.0
                        // gives 280.0.
                        val height = (keyboardHeight / WwUtil.getAppResources().displayMetrics.density).toDouble()
                        val params = mapOf<String, Any>(
                            "keyboardVisibilityStatus" to newStatus.ordinal,
                            "keyboardHeight" to height
                        )
                        // The enum's ordinal is sent, so the Dart side depends on the declaration
                        // order of KeyboardStatus.
                        methodChannel.invokeMethod("onUpdateNativeKeyboardState", params)
                    }
                }
            }
        )
    }

    // endregion

    // region: destroy

    override fun dispose() {
        // Order of teardown: drop the activity's reference, cancel pending mask messages so they
        // cannot touch the views afterwards, release the keyboard provider, stop incoming Dart
        // calls, then destroy the web view.
        super.dispose()
        TencentOfficeFlutterActivity.clearFlutterWebView()
        WwLog.logDebug("TencentOffice.FlutterWebView", "dispose")
        handler.removeCallbacksAndMessages(null)
        keyboardHeightProvider?.release()
        methodChannel.setMethodCallHandler(null)
        destroyWebView()
    }

    /**
     * Reached from the container listener or from the WHAT_DISMISS_MASK timer. Cancelling both
     * messages stops a late WHAT_SHOW_LOADING from showing the spinner again, and the page is then
     * told that loading is closed.
     */
    override fun dismissLoadingAndMask() {
        WwLog.logDebug("TencentOffice.FlutterWebView", "dismissLoadingAndMask")
        ViewUtil.setVisible(webViewMask, false)
        ViewUtil.setVisible(webViewMaskLoading, false)
        handler.removeMessages(WHAT_SHOW_LOADING)
        handler.removeMessages(WHAT_DISMISS_MASK)
        execJsEventCallback("loadingClosed")
    }

    // endregion

    // region: flutter_activity_aware

    private fun notifyKeyboardHidden() {
        // Uses the plain hidden status rather than a transition status. Because of that, the next
        // open or close event from the provider differs from it and is always reported.
        keyboardStatus = KeyboardStatus.hidden
        // The height is sent as 0 because no keyboard is shown in this state.
        val params = mapOf<String, Any>(
            "keyboardVisibilityStatus" to keyboardStatus.ordinal,
            "keyboardHeight" to 0
        )
        methodChannel.invokeMethod("onUpdateNativeKeyboardState", params)
    }

    // endregion

    // region: PlatformView

    override fun getView() = rootView

    /**
     * These platform view hooks only log; attaching, detaching and input connection locking change
     * no state here.
     */
    override fun onFlutterViewAttached(flutterView: View) {
        WwLog.logDebug("TencentOffice.FlutterWebView", "onFlutterViewAttached: $flutterView")
    }

    override fun onFlutterViewDetached() {
        WwLog.logDebug("TencentOffice.FlutterWebView", "onFlutterViewDetached")
    }

    override fun onInputConnectionLocked() {
        WwLog.logDebug("TencentOffice.FlutterWebView", "onInputConnectionLocked")
    }

    override fun onInputConnectionUnlocked() {
        WwLog.logDebug("TencentOffice.FlutterWebView", "onInputConnectionUnlocked")
    }

    // endregion

    // region: PlatformViewFactory

    override fun onCreateView(context: Context, viewId: Int, args: Any?): View {
        WwLog.logDebug("TencentOffice.FlutterWebView", "onCreateView, id:$viewId")
        WwLog.logDebug(
            "TO_LAUNCH",
            System.currentTimeMillis() - TicketHelper.instance.launchStartTime,
            " 6 flutterWebView onCreate"
        )
        // Args that are not a map leave jsMessageNames empty and initialUrl as "".
        val creationParams = args as? Map<*, *>
        creationParams?.let { it ->
            val jsMessages = it["javaScriptMessageNames"] as? List<String>
            jsMessages?.let { messages ->
                jsMessageNames.addAll(messages)
            }
            val url = it["initialUrl"] as? String
            if (url != null) {
                initialUrl = url
            }
        }

        // Decided once per view here; switchWebView later reuses this value rather than checking
        // again.
        useSdk = TenOfficeSDKManager.instance.isOfflineReady()

        rootView = LayoutInflater.from(context)
            .inflate(R.layout.office_flutter_web_container_layout, null)
        webViewContainer = rootView.findViewById(R.id.office_webview_container)
        webViewDebugLayout = rootView.findViewById(R.id.office_webview_debug_layout)
        webViewMask = rootView.findViewById(R.id.office_webview_mask)
        // Debug-only tint that makes the mask visible in non-production builds.
        if (!BuildEnv.isProductionBuild() && TenOfficeDebugActivity.getDebugWebViewMask().get()) {
            webViewMask.setBackgroundColor(WwUtil.getColorFallback(R.color.day_night_color_36_alpha_4))
        }
        webViewMaskLoading = rootView.findViewById(R.id.office_webview_mask_loading)

        // The keyboard listener is set up before any web view exists, since it watches rootView
        // and not the web view.
        setupKeyboardListener()

        // 获取ticket
        ThreadUtil.execute {
            val start = System.currentTimeMillis()
            TicketHelper.instance.updateCookieAndUrl(initialUrl) { url ->
                createWebView(url, context)
            }
        }
        // Sends Dart a known keyboard state when the view is created.
        notifyKeyboardHidden()
        // Registers this instance with the activity; dispose clears it again.
        TencentOfficeFlutterActivity.setFlutterWebView(this)
        return rootView
    }

    // endregion

    // region: PluginRegistry

    override fun setupChannel(
        messenger: BinaryMessenger,
        viewId: Int,
        controllerChannel: MethodChannel
    ) {
        // One channel per platform view, e.g. viewId 3 gives
        // "flutter_plugins/wwk_tencent_office_webview_3"; the Dart side must use the same name.
        this.methodChannel = MethodChannel(
            messenger,
            "flutter_plugins/wwk_tencent_office_webview_${viewId}"
        )
        this.methodChannel.setMethodCallHandler(this)
        WwLog.logDebug(
            "TencentOffice.FlutterWebView",
            "init: channel: flutter_plugins/wwk_tencent_office_webview_${viewId}"
        )
    }

    /**
     * Returns null until createWebView has assigned the field that matches useSdk.
     */
    private fun getWebView(): com.tencent.smtt.sdk.WebView? {
        return if (useSdk) {
            containerWebView?.webView
        } else {
            nativeWebView
        }
    }

    /**
     * XWeb counterpart of getWebView; it is public, while getWebView is private.
     */
    fun getXWebView(): com.tencent.xweb.WebView? {
        return if (useSdk) {
            xWebContainer?.webView
        } else {
            nativeWebViewForXWeb
        }
    }

    fun createWebView(url: String, context: Context, shouldReport: Boolean = true) {
        if (useSdk) {
            if (ITencentOffice.getInstance().isDefaultXWeb()) {
                // The SDK manager hands back a container for the URL.
                val container = TenOfficeSDKManager.instance.attachOfficeWebViewForXWeb(url)
                val activityContext = ContextHelper.getActivityContext(context)
                // The container's web view context gets the hosting activity as its base context.
                ContextHelper.replaceBaseContext(
                    container.webView.context,
                    activityContext
                )
                WwLog.logDebug("TencentOffice.FlutterWebView", "onCreateView: attach OfficeWebViewContainer")

                // Safe cast: if the container has another type, the handlers and listener are not
                // set, but the client and attach steps below still run on the container.
                xWebContainer = container as? OfficeWebViewContainerForXWeb
                xWebContainer?.setJsApiHandler(OfficeJsApiHandler(context, this))
                xWebContainer?.setChannelHandler(FlutterJsApiHandler(methodChannel))
                xWebContainer?.setContainerListener(this)
                container.setWebViewClient(xWebViewClient)
                // The web view arrives through this callback, where it is added full size and gets
                // its JS channels.
                container.attachWebView { webView ->
                    WwLog.logDebug(
                        "TencentOffice.FlutterWebView",
                        "initData: attach WebView"
                    )
                    val params = FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                    webViewContainer.addView(webView, params)
                    jsMessageNames.forEach {
                        // This name is never added as a FlutterJavaScriptChannel. Instead,
                        // onPageFinished and addJavaScriptMessageHandlers assign
                        // window.TenOfficeJSBridgeAndroid for it.
                        if (it != "TenOfficeJSBridge") {
                            webView.addJavascriptInterface(
                                FlutterJavaScriptChannel(
                                    it,
                                    methodChannel
                                ), it
                            )
                        }
                    }
                    // Only XWeb web views go through XWebSettingsHelper.
                    XWebSettingsHelper.configure(webView)
                }
            } else {
                // smtt branch, with the same steps as the XWeb branch but using containerWebView
                // and no settings helper.
                val container = TenOfficeSDKManager.instance.attachOfficeWebView(url)
                val activityContext = ContextHelper.getActivityContext(context)
                ContextHelper.replaceBaseContext(
                    container.webView.context,
                    activityContext
                )
                WwLog.logDebug("TencentOffice.FlutterWebView", "onCreateView: attach OfficeWebViewContainer")
                containerWebView = container as? OfficeWebViewContainer
                containerWebView?.setJsApiHandler(OfficeJsApiHandler(context, this))
                containerWebView?.setChannelHandler(FlutterJsApiHandler(methodChannel))
                containerWebView?.setContainerListener(this)
                container.webViewClient = webViewClient
                container.attachView { webView ->
                    WwLog.logDebug(
                        "TencentOffice.FlutterWebView",
                        "initData: attach WebView"
                    )
                    val params = FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                    webViewContainer.addView(webView, params)
                    jsMessageNames.forEach {
                        if (it != "TenOfficeJSBridge") {
                            webView.addJavascriptInterface(
                                FlutterJavaScriptChannel(
                                    it,
                                    methodChannel
                                ), it
                            )
                        }
                    }
                }
            }

            // Only the SDK path shows the mask. The spinner appears after 600 ms, and both mask
            // and spinner go after 10000 ms, unless dismissLoadingAndMask runs first and cancels
            // both messages.
            ViewUtil.setVisible(webViewMask, true)
            handler.sendEmptyMessageDelayed(WHAT_SHOW_LOADING, MAX_WAIT_TIME.toLong())
            handler.sendEmptyMessageDelayed(WHAT_DISMISS_MASK, MAX_LIFE_TIME.toLong())
        } else {
            // Native path: the web view is built here and loads the URL itself; no mask or timers
            // are used.
            WwLog.logDebug("TencentOffice.FlutterWebView", "onCreateView: nativeWebView")
            if (ITencentOffice.getInstance().isDefaultXWeb()) {
                val webView = OfficeNativeWebViewForXWeb(context)
                webView.setWebViewClient(xWebViewClient)
                // The user agent is applied before loadUrl, so the first request already carries
                // it.
                TicketHelper.instance.applyUserAgentXWeb(webView)
                val bridge = JsBridgeForXWeb(webView)
                // The bridge forwards page calls to OfficeJsApiHandler and channel calls to Dart
                // through FlutterJsApiHandler.
                bridge.setHandler(OfficeJsApiHandler(context,
                    this))
                bridge.setChannelHandler(FlutterJsApiHandler(methodChannel))
                val params = FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                webViewContainer.addView(webView, params)
                jsMessageNames.forEach {
                    if (it != "TenOfficeJSBridge") {
                        webView.addJavascriptInterface(
                            FlutterJavaScriptChannel(
                                it,
                                methodChannel
                            ), it
                        )
                    }
                }
                XWebSettingsHelper.configure(webView)
                // Loading happens after the interfaces are added, so the first page already sees
                // them.
                webView.loadUrl(url)
                // The field is set only after setup, so getXWebView returns null until the view is
                // fully configured.
                nativeWebViewForXWeb = webView
            } else {
                val webView = OfficeNativeWebView(context)
                webView.setWebViewClient(webViewClient)
                TicketHelper.instance.applyUserAgent(webView)
                val bridge = JsBridge(webView)
                bridge.setHandler(OfficeJsApiHandler(context,
                    this))
                bridge.setChannelHandler(FlutterJsApiHandler(methodChannel))
                val params = FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                webViewContainer.addView(webView, params)
                jsMessageNames.forEach {
                    if (it != "TenOfficeJSBridge") {
                        webView.addJavascriptInterface(
                            FlutterJavaScriptChannel(
                                it,
                                methodChannel
                            ), it
                        )
                    }
                }
                webView.loadUrl(url)
                nativeWebView = webView
            }
        }

    }

    // endregion

    // region: WebView

    fun destroyWebView(detachFunc: (() -> Unit)? = null) {
        // With the SDK, each container first loses its JS API handler and listener and gets a
        // blank client, so late page events no longer reach this instance; the SDK manager then
        // detaches it and reports through DetachCallback, which runs detachFunc.
        if (useSdk) {
            containerWebView?.let {
                it.removeJsApiHandler()
                it.removeContainerListener()
                it.webViewClient = WebViewClient()
            }
            TenOfficeSDKManager.instance.detachOfficeWebView(containerWebView, object : DetachCallback {
                override fun onDetachFinished(success: Boolean) {
                    WwLog.logDebug("TencentOffice.FlutterWebView", "destroyWebView: $success")
                    detachFunc?.invoke()
                }
            })


            xWebContainer?.let {
                it.removeJsApiHandler()
                it.removeContainerListener()
                it.setWebViewClient(com.tencent.xweb.WebViewClient())
            }
            TenOfficeSDKManager.instance.detachOfficeWebViewForXWeb(
                xWebContainer,
                object : DetachCallback {
                    override fun onDetachFinished(success: Boolean) {
                        WwLog.logDebug(
                            "TencentOffice.FlutterWebView",
                            "destroyWebViewXWeb: $success"
                        )
                        detachFunc?.invoke()
                    }
                })
        } else {
            // On the native path the views are removed from the layout before they are destroyed.
            nativeWebView?.let { webViewContainer.removeView(it) }
            nativeWebViewForXWeb?.let { webViewContainer.removeView(it) }
            nativeWebView?.destroy()
            nativeWebViewForXWeb?.destroy()
            WwLog.logDebug("TencentOffice.FlutterWebView", "destroyWebView for no sdk")
            // Here detachFunc runs synchronously, before destroyWebView returns.
            detachFunc?.invoke()
        }

    }

    fun goBackOrForward(steps: Int) {
        if (ITencentOffice.getInstance().isDefaultXWeb()) {
            // The step count is always made negative, so 2 and -2 both become -2: this only ever
            // goes back.
            getXWebView()?.goBackOrForward(0 - abs(steps))
        } else {
            getWebView()?.goBackOrForward(0 - abs(steps))
        }
    }

    private fun hasBackHistory(steps: Int): Boolean {
        var result = false
        if (ITencentOffice.getInstance().isDefaultXWeb()) {
            getXWebView()?.let {
                // Back history counts only if the view can move back by the given steps and is not
                // on initialUrl. On the initial page the answer is false even when older history
                // exists.
                if (it.canGoBackOrForward(0 - abs(steps)) && it.url != initialUrl) {
                    result = true
                    WwLog.logDebug("TencentOffice.FlutterWebView", "canGoBackOrForward is true", it.url)
                }
            }
        } else {
            getWebView()?.let {
                if (it.canGoBackOrForward(0 - abs(steps)) && it.url != initialUrl) {
                    result = true
                    WwLog.logDebug("TencentOffice.FlutterWebView", "canGoBackOrForward is true", it.url)
                }
            }
        }
        return result
    }

    // endregion

    // region: MethodCall

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        WwLog.logDebug(
            "TencentOffice.FlutterWebView",
            "onMethodCall: method: ${call.method}, args: ${call.arguments}"
        )
        // scrollBy, getTitle, getScrollX, getScrollY, scrollTo, setBounces, clearCache and the two
        // fixbug methods only answer with fixed values (0, "" or null) and never touch the web
        // view.
        when (call.method) {
            "scrollBy" -> {
                result.success(0)
            }
            "getTitle" -> {
                result.success("")
            }
            "getScrollX" -> {
                result.success(0)
            }
            "getScrollY" -> {
                result.success(0)
            }
            "reload" -> {
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    getXWebView()?.reload()
                } else {
                    getWebView()?.reload()
                }
                result.success(null)
            }
            "scrollTo" -> {
                result.success(0)
            }
            "goBack" -> {
                goBackOrForward(1)
                result.success(null)
            }

            "canGoBack" -> {
                // Uses hasBackHistory, so being on initialUrl reads as no back history.
                result.success(hasBackHistory(1))
            }
            "setBounces" -> {
                result.success(null)
            }
            "currentUrl" -> {
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    // Answers null when no web view exists yet.
                    result.success(getXWebView()?.url)
                } else {
                    result.success(getWebView()?.url)
                }
            }
            "canGoForward" -> {
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    // Answers null, not false, when no web view exists yet.
                    result.success(getXWebView()?.canGoForward())
                } else {
                    result.success(getWebView()?.canGoForward())
                }
            }
            "goForward" -> {
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    getXWebView()?.goForward()
                } else {
                    getWebView()?.goForward()
                }
                result.success(null)
            }
            "addJavaScriptMessageHandlers" -> {
                // Does not add any interfaces or update jsMessageNames. It only assigns
                // window.<name> from a name already in page scope, with TenOfficeJSBridge mapped
                // to TenOfficeJSBridgeAndroid.
                val jsMessageNamesList = call.arguments as? List<String>
                jsMessageNamesList?.forEach {
                    if (it == "TenOfficeJSBridge") {
                        if (ITencentOffice.getInstance().isDefaultXWeb()) {
                            getXWebView()?.evaluateJavascript(
                                "window.TenOfficeJSBridgeAndroid=TenOfficeJSBridgeAndroid",
                                null
                            )
                        } else {
                            getWebView()?.evaluateJavascript(
                                "window.TenOfficeJSBridgeAndroid=TenOfficeJSBridgeAndroid",
                                null
                            )
                        }
                    } else {
                        if (ITencentOffice.getInstance().isDefaultXWeb()) {
                            getXWebView()?.evaluateJavascript(
                                "window.$it=$it",
                                null
                            )
                        } else {
                            getWebView()?.evaluateJavascript(
                                "window.$it=$it",
                                null
                            )
                        }
                    }
                }
                result.success(null)
            }
            "loadUrl" -> {
                // Hard cast: arguments that are not a map throw here. Headers are optional, and
                // null is passed when they are absent.
                val map = call.arguments as Map<String, Any>
                val url = map["url"].toString()
                val headers = map["headers"] as? Map<String, String>
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    getXWebView()?.loadUrl(url, headers)
                } else {
                    getWebView()?.loadUrl(url, headers)
                }
                result.success(null)
            }
            "clearCache" -> {
                result.success(null)
            }
            "clearHistory" -> {
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    getXWebView()?.clearHistory()
                } else {
                    getWebView()?.clearHistory()
                }
                WwLog.logDebug("TencentOffice.FlutterWebView", "clearHistory")
                result.success(null)
            }
            "evaluateJavaScript" -> {
                // A non-string argument answers with the "script is not a string" error.
                var script: String? = null
                val arg = call.arguments
                if (arg is String) {
                    script = arg
                }
                script?.let { it ->
                    if (ITencentOffice.getInstance().isDefaultXWeb()) {
                        // The script's result goes back to Dart later, from the evaluate callback.
                        // The elvis operator catches only a missing web view, because the safe
                        // call then yields null.
                        getXWebView()?.evaluateJavascript(it) { result2 ->
                            result.success(result2)
                        } ?: result.error("evaluateJavaScript", "web view is not ready", null)
                    } else {
                        getWebView()?.evaluateJavascript(it) { result2 ->
                            result.success(result2)
                        } ?: result.error("evaluateJavaScript", "web view is not ready", null)
                    }
                } ?: result.error("evaluateJavaScript", "script is not a string", null)
            }
            "fixbugShowNativeBottomMaskView" -> {
                result.success(null)
            }
            "forceCloseKeyboard" -> {
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    // Hides the soft input for the current engine's web view, which may still be
                    // null.
                    WwUtil.hideSoftInput(getXWebView())
                } else {
                    WwUtil.hideSoftInput(getWebView())
                }
                result.success(null)
            }
            "removeJavaScriptMessageHandlers" -> {
                // TenOfficeJSBridge is kept; every other listed name is removed from the web view
                // as an interface.
                val jsMessageNamesList = call.arguments as? List<String>
                jsMessageNamesList?.forEach {
                    if (it != "TenOfficeJSBridge") {
                        if (ITencentOffice.getInstance().isDefaultXWeb()) {
                            getXWebView()?.removeJavascriptInterface(it)
                        } else {
                            getWebView()?.removeJavascriptInterface(it)
                        }
                    }
                }
                result.success(null)
            }
            "showKeyboard" -> {
                // Returns whether focus was taken; the soft input is requested either way.
                val isShow = requestWebViewFocus(true)
                result.success(isShow)
            }
            "requestWebFocus" -> {
                val isShow = requestWebViewFocus(false)
                WwLog.logDebug(
                    "TencentOffice.FlutterWebView",
                    "current focus: ${WwUtil.getTopActivity()?.currentFocus}, $isShow"
                )
                result.success(isShow)
            }
            "fixbugShowNativeGlobalMaskView" -> {
                result.success(null)
            }
            "switchNewWebView" -> {
                // Hard cast like loadUrl. Success is answered at once, before the new web view
                // exists.
                val map = call.arguments as Map<String, Any>
                val url = map["url"].toString()
                switchWebView(url)
                result.success(null)
            }
            else -> {
                // Any method name not listed above is reported as not implemented.
                result.notImplemented()
            }
        }
    }

    /**
     * Builds {"func": func, "params": params or {}} and passes it to
     * window.TenOfficeJSBridge.execEventCallback. For example, loadingClosed sends
     * execEventCallback({"func":"loadingClosed","params":{}}). Without a web view the event is
     * dropped with a warning.
     */
    fun execJsEventCallback(func: String, params: JSONObject? = null) {
        val fullParams = JSONObject()
        fullParams.put("func", func)
        fullParams.put("params", params ?: JSONObject())
        if (ITencentOffice.getInstance().isDefaultXWeb()) {
            getXWebView()?.let {
                // JSONObject's string form is pasted into the script as an object literal.
                val script = "window.TenOfficeJSBridge.execEventCallback(${fullParams})"
                it.evaluateJavascript(script, null)
                WwLog.logDebug("TencentOffice.FlutterWebView", "execJsEventCallback", func)
            } ?: run {
                WwLog.logWarnDev(
                    "TencentOffice.FlutterWebView",
                    "execJsEventCallback, webView is null"
                )
            }
        } else {
            getWebView()?.let {
                val script = "window.TenOfficeJSBridge.execEventCallback(${fullParams})"
                it.evaluateJavascript(script, null)
                WwLog.logDebug("TencentOffice.FlutterWebView", "execJsEventCallback", func)
            } ?: run {
                WwLog.logWarnDev(
                    "TencentOffice.FlutterWebView",
                    "execJsEventCallback, webView is null"
                )
            }
        }
    }

    /**
     * Runs window.<callbackName>({"code":..,"msg":..,"data":..}) with data defaulting to {}. For
     * example, code 0 and msg "ok" give window.cb({"code":0,"msg":"ok","data":{}}). callbackName
     * is inserted into the script as it is.
     */
    override fun callbackToWeb(callbackName: String, code: Int, msg: String, data: JSONObject?) {
        val fullParams = JSONObject()
        fullParams.put("code", code)
        fullParams.put("msg", msg)
        fullParams.put("data", data ?: JSONObject())
        if (ITencentOffice.getInstance().isDefaultXWeb()) {
            getXWebView()?.let {
                val script = "window.$callbackName($fullParams)"
                it.evaluateJavascript(script, null)
                WwLog.logDebug("TencentOffice.FlutterWebView", "callbackToWeb", callbackName, code, msg)
            } ?: run {
                WwLog.logWarnDev("TencentOffice.FlutterWebView", "callbackToWeb, webView is null")
            }
        } else {
            getWebView()?.let {
                val script = "window.$callbackName($fullParams)"
                it.evaluateJavascript(script, null)
                WwLog.logDebug("TencentOffice.FlutterWebView", "callbackToWeb", callbackName, code, msg)
            } ?: run {
                WwLog.logWarnDev("TencentOffice.FlutterWebView", "callbackToWeb, webView is null")
            }
        }
    }

    // endregion

    // region: Handler.Callback

    override fun handleMessage(msg: Message): Boolean {
        // Returns true for every message, including unknown ones, so none falls through to other
        // handling.
        when (msg.what) {
            WHAT_SHOW_LOADING -> {
                WwLog.logDebug(
                    "TencentOffice.FlutterWebView",
                    "handleMessage: show loading"
                )
                // Shows only the spinner, since the mask is already visible from createWebView.
                ViewUtil.setVisible(webViewMaskLoading, true)
            }

            WHAT_DISMISS_MASK -> {
                WwLog.logDebug(
                    "TencentOffice.FlutterWebView",
                    "handleMessage: hide mask and loading"
                )
                dismissLoadingAndMask()
            }
        }
        return true
    }

    // endregion

    // region: OfficeWebViewContainerListener

    override fun onPageFinished(url: String) {
        // Dart hears of the finished page first; then every channel name is put on window again.
        methodChannel.invokeMethod("onPageFinished", mapOf("url" to url))

        jsMessageNames.forEach {
            if (it == "TenOfficeJSBridge") {
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    getXWebView()?.evaluateJavascript(
                        "window.TenOfficeJSBridgeAndroid=TenOfficeJSBridgeAndroid",
                        null
                    )
                } else {
                    getWebView()?.evaluateJavascript(
                        "window.TenOfficeJSBridgeAndroid=TenOfficeJSBridgeAndroid",
                        null
                    )
                }
            } else {
                if (ITencentOffice.getInstance().isDefaultXWeb()) {
                    getXWebView()?.evaluateJavascript(
                        "window.$it=$it",
                        null
                    )
                } else {
                    getWebView()?.evaluateJavascript(
                        "window.$it=$it",
                        null
                    )
                }
            }
        }
    }

    override fun onPageStarted(url: String) {
        // Forwards the start of each page load to Dart with its URL.
        methodChannel.invokeMethod("onPageStarted", mapOf("url" to url))
    }

    override fun onResourceError(error: WebResourceError) {
        // Both engines' error types go through reportResourceError, so Dart gets the same payload
        // shape from either one.
        reportResourceError(error.errorCode, error.description)
    }

    private fun reportResourceError(errorCode: Int, description: CharSequence) {
        methodChannel.invokeMethod(
            "onWebResourceError", mapOf(
                "errorCode" to errorCode,
                "description" to description
            )
        )
    }

    override fun onResourceError(error: com.tencent.xweb.WebResourceError) {
        reportResourceError(error.errorCode, error.description)
    }

    // endregion

    fun switchWebView(url: String) {
        // 先销毁，再创建
        destroyWebView {
            // Runs only after destroyWebView calls detachFunc, so the new view is created after
            // the old one has been torn down. The context comes from rootView.
            var context = getView().context
            createWebView(url, context, false)
        }
    }

    companion object {
        /**
         * Message codes for the mask timers handled in handleMessage.
         */
        private const val WHAT_SHOW_LOADING = 16
        private const val WHAT_DISMISS_MASK = 17
        /**
         * Delays in milliseconds for sendEmptyMessageDelayed: the spinner after 600 ms, and forced
         * dismissal of mask and spinner after 10000 ms.
         */
        private const val MAX_WAIT_TIME = 600
        private const val MAX_LIFE_TIME = 10000
    }

}
