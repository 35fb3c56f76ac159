/*
 * Hosts the office document page in one of two web views and connects it to the editor host.
 * bindView finds the container and mask, decides whether the SDK web view can be used, and
 * schedules the delayed loading and timeout messages. initData then builds either the SDK-provided
 * container or a local OfficeNativeWebView and loads the document URL. getWebView chooses between
 * the two by the same flag, and every message to the page (visibility, keyboard changes and
 * callbacks) goes through evaluateJavascript on it. The main-thread handler drives the loading
 * indicator and is cleared on dismissal and destroy.
 */
package com.tencent.wework.office.editor.decorator

import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.smtt.sdk.WebView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.KeyboardListenerRelativeLayout
import com.tencent.wework.office.debug.TenOfficeDebugActivity
import com.tencent.wework.office.editor.outline.OfficeEditorHost
import com.tencent.wework.office.sdk.TenOfficeSDKManager
import com.tencent.wework.office.sdk.TicketHelper
import com.tencent.wework.office.webview.OfficeNativeWebView
import com.tencent.wework.wedoc.R
import org.json.JSONObject
import unnamed.BaseDecorator
import unnamed.BuildEnv
import unnamed.DecoratorLifecycle
import unnamed.DisplayUtils
import unnamed.DocEditState
import unnamed.JsBridge
import unnamed.JsBridgeHost
import unnamed.OfficeDocInfo
import unnamed.OfficeDocState
import unnamed.OfficeHostEnv
import unnamed.OfficeStateHelper
import unnamed.OfficeWebViewClient
import unnamed.OfficeWebViewContainer
import unnamed.WebViewHost
import unnamed.WwLog
import unnamed.ViewUtil

/**
 * WebView 处理
 */
class OfficeWebViewDecorator: BaseDecorator<OfficeEditorHost>(), DecoratorLifecycle, WebViewHost, JsBridgeHost, Handler.Callback,
    KeyboardListenerRelativeLayout.KeyboardStateListener {

    /**
     * Parent for whichever web view initData creates; it stays null until bindView finds it, and
     * until then the addView calls are skipped.
     */
    private var container: FrameLayout? = null
    private var officeWebViewContainer: OfficeWebViewContainer? = null
    /**
     * Set only on the native path; the SDK path uses officeWebViewContainer instead, and
     * sdkAvailable decides which one is read.
     */
    private var nativeWebView: OfficeNativeWebView? = null
    private var maskView: View? = null
    /**
     * Last visibility sent to the page; it starts false, so a first onPause sends nothing while
     * the first onResume sends true.
     */
    private var visible: Boolean = false
    private var orientation: Int = 0
    /**
     * Set in bindView from the SDK manager's offline readiness; initData, getWebView and onDestroy
     * all branch on it, so bindView must run before initData.
     */
    private var sdkAvailable = false

    private val handler = Handler(Looper.getMainLooper(), this)

    override fun initData(intent: Intent) {
        // A missing doc info or an empty URL leaves both web views unset, so later JS calls only
        // log a warning.
        val url = OfficeStateHelper.getStateOf<OfficeDocInfo>(getHost())?.url
        if (url.isNullOrEmpty()) {
            return
        }
        if (sdkAvailable) {
            // use sdk webview
            val webview = TenOfficeSDKManager.instance.attachOfficeWebView(url)
            if (webview != null) {
                WwLog.logDebug(TAG, "initData: attach OfficeWebViewContainer")
                // If the returned view is not an OfficeWebViewContainer this stays null, yet the
                // client and view attachment below still apply, and getWebView then returns null
                // in SDK mode.
                officeWebViewContainer = webview as? OfficeWebViewContainer
                officeWebViewContainer?.apply {
                    setHostEnv(OfficeHostEnv(getHost()))
                    setDecorator(this@OfficeWebViewDecorator)
                }
                webview.webViewClient = (OfficeWebViewClient())
                // The view is added from the callback rather than directly here, and it fills the
                // container in both dimensions.
                webview.attachView { view ->
                    WwLog.logDebug(TAG, "initData: attach WebView")
                    val wvLp = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    container?.addView(view, wvLp)
                }
            }
        } else {
            // use native webview
            val nativeWebView = OfficeNativeWebView(getHost())
            nativeWebView.webViewClient = (OfficeWebViewClient())
            // The user agent is rewritten before loading so the first request already carries it;
            // TicketHelper receives the current string, or an empty one if it is null.
            applyUserAgent(nativeWebView)
            // The bridge is registered before loadUrl because a JavaScript interface is only
            // exposed to pages loaded after it is added.
            JsBridge(nativeWebView).apply {
                setHostEnv(OfficeHostEnv(getHost()))
            }.also { jsBridge ->
                nativeWebView.addJavascriptInterface(jsBridge, "TenOfficeJSBridgeAndroid")
            }
            val wvLp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            container?.addView(nativeWebView, wvLp)
            nativeWebView.loadUrl(url)
            this.nativeWebView = nativeWebView
        }
    }

    override fun getWebView(): WebView? {
        return if (sdkAvailable) {
            officeWebViewContainer?.getWebViewInstance()
        } else {
            nativeWebView
        }
    }

    override fun execJsEventCallback(func: String, params: JSONObject?) {
        // Example: func qbrowserVisibilityChange with params {"visible":true} yields
        // window.TenOfficeJSBridge.execEventCallback({"func":"qbrowserVisibilityChange","params":{"visible":true}});
        // null params become an empty object.
        val data = JSONObject().apply {
            put("func", func)
            put("params", params ?: JSONObject())
        }
        getWebView()?.let {
            val jsCode = "window.TenOfficeJSBridge.execEventCallback($data)"
            it.evaluateJavascript(jsCode, null)
            WwLog.logDebug(TAG, "execJsEventCallback", jsCode)
        } ?: run {
            WwLog.logWarnDev(TAG, "execJsEventCallback, webView is null")
        }
    }

    private fun notifyVisibility(visibility: Boolean) {
        // Repeated calls with the same value are dropped, so only changes reach the page.
        if (visibility != visible) {
            visible = visibility
            val data = JSONObject().apply {
                put("visible", visibility)
            }
            execJsEventCallback("qbrowserVisibilityChange", data)
            WwLog.logWarnDev(TAG, "qbrowserVisibilityChange", visibility.toString())
        }
    }

    private fun requestWebViewFocusAndShowKeyboard(showKeyboard: Boolean): Boolean {
        val webView = getWebView()
        // The returns inside let leave the whole method, so the default of false applies only when
        // there is no web view.
        return webView?.let {
            // Focus goes to the first child when one exists. Both branches show the soft input
            // only when showKeyboard is set.
            if (it.childCount > 0) {
                val result = it.getChildAt(0).requestFocusFromTouch()
                if (showKeyboard) {
                    WwUtil.showSoftInputWithFocus(it.getChildAt(0))
                }
                 WwLog.logDebug(TAG, "requestWebViewFocusAndShowKeyboard, show keyboard 1")
                return result
            } else {
                val result = it.requestFocusFromTouch()
                if (showKeyboard) {
                    WwUtil.showSoftInputWithFocus(it)
                }
                WwLog.logDebug(TAG, "requestWebViewFocusAndShowKeyboard, show keyboard 2")
                return result
            }
        } ?: false
    }

    private fun applyUserAgent(webView: WebView) {
        val userAgent = TicketHelper.instance.buildUserAgent(webView.settings.userAgentString ?: "")
        webView.settings.userAgentString = userAgent
        WwLog.logDebug(TAG, "UA: ", webView.settings.userAgentString)
    }

    override fun dismissLoadingAndMask() {
        WwLog.logDebug(TAG, "dismissLoadingAndMask")
        // Removing both pending messages keeps a delayed show from reopening the progress after
        // dismissal and keeps the timeout from running again.
        ViewUtil.setViewVisible(maskView, false)
        getHost().dismissProgress()
        handler.removeMessages(MSG_SHOW_LOADING)
        handler.removeMessages(MSG_HIDE_LOADING)
    }

    override fun requestFocus(showKeyboard: Boolean): Boolean {
        val result = requestWebViewFocusAndShowKeyboard(showKeyboard)
        WwLog.logDebug(TAG, "requestFocus: result:$result, currentFocus:${getHost().currentFocus}, isMaskVisible:${ViewUtil.isViewVisible(maskView)}, showKeyboard:$showKeyboard")
        return result
    }

    /**
     * Both known codes are reported as handled; any other code is ignored but still returns true.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_SHOW_LOADING -> {
                WwLog.logDebug(TAG, "handleMessage: show loading")
                getHost().showProgress("")
            }
            MSG_HIDE_LOADING -> {
                WwLog.logDebug(TAG, "handleMessage: hide mask and loading")
                dismissLoadingAndMask()
            }
        }
        return true
    }

    /**
     * 处理屏幕翻转场景
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val orientation = newConfig.orientation
        // Only records and logs a changed orientation; nothing is sent to the page.
        if (orientation != this.orientation) {
            this.orientation = orientation
            WwLog.logDebug(TAG, "onConfigurationChanged: orientation:$orientation")
        }
    }

    override fun onDestroy() {
        // Passing null clears every pending loading message so neither runs against a destroyed
        // host.
        handler.removeCallbacksAndMessages(null)
        if (sdkAvailable) {
            officeWebViewContainer?.apply {
                // The container is detached and destroyed before it is handed back to the SDK
                // manager.
                detach()
                destroy()
            }
            TenOfficeSDKManager.instance.detachOfficeWebView(officeWebViewContainer)
        } else {
            nativeWebView?.destroy()
        }
    }

    override fun onKeyboardStateChanged(action: Int) {
        // Keyboard changes reach the page unless the document state says it is not ready, or
        // editing is active. Otherwise nothing is sent.
        if (OfficeStateHelper.getStateOf<OfficeDocState>(getHost())?.isReady() == false) {
            return
        } else if (OfficeStateHelper.getStateOf<DocEditState>(getHost())?.isEditing() == true) {
            return
        }
        // Despite its name this holds the available height, not the full screen height.
        val screenHeight = DisplayUtils.getAvailableHeight()
        val screenWidth = WwUtil.getScreenWidth()
        val shownOrHiddenStr = JSONObject().apply {
            put("width", screenWidth)
        }.let {
            // The action is compared as a byte against the two constants; any other value sends
            // nothing and leaves the result empty, which also suppresses the V2 event.
            val result = when (action.toByte()) {
                KEYBOARD_STATE_SHOWN -> {
                    // The height sent is the full screen height minus the available height, e.g.
                    // 2400 - 1500 = 900.
                    it.put("height", WwUtil.getScreenHeight() - screenHeight)
                    it.put("shown", true)
                    execJsEventCallback("keyboardVisibilityChanged", it)
                    "fromHiddenToDisplayed"
                }
                KEYBOARD_STATE_HIDDEN -> {
                    // When hidden, the whole screen height is sent as height.
                    it.put("height", WwUtil.getScreenHeight())
                    it.put("shown", false)
                    execJsEventCallback("keyboardVisibilityChanged", it)
                    "fromDisplayedToHidden"
                }
                else -> {
                    ""
                }
            }
            result
        }

        if (shownOrHiddenStr.isNotEmpty()) {
            JSONObject().apply {
                put("msg", "ok")
                put("code", 0)
                put("data", JSONObject().apply {
                    put("keyboardVisibilityStatus", shownOrHiddenStr)
                    // Converts the available height to density-independent units and truncates,
                    // e.g. 1500 px at density 2.5 gives 600.
                    put("keyboardHeight", (screenHeight / WwUtil.getAppResources().displayMetrics.density).toInt())
                })
            }.let {
                execJsEventCallback("keyboardVisibilityChangedV2", it)
            }
        }
    }

    override fun onPause() {
        super<DecoratorLifecycle>.onPause()
        // Pausing tells the page it is hidden; onResume below tells it it is visible again.
        notifyVisibility(false)
    }

    override fun onResume() {
        super<DecoratorLifecycle>.onResume()
        notifyVisibility(true)
    }

    override fun callbackToWeb(callbackName: String, code: Int, msg: String, data: JSONObject?) {
        // Example: callbackName cb, code 0, msg ok and null data yield
        // window.cb({"code":0,"msg":"ok","data":{}}); the name is placed into the script
        // unchanged.
        val resultData = JSONObject().apply {
            put("code", code)
            put("msg", msg)
            put("data", data ?: JSONObject())
        }
        getWebView()?.let {
            val jsCode = "window.$callbackName($resultData)"
            it.evaluateJavascript(jsCode, null)
            WwLog.logDebug(TAG, "callbackToWeb", jsCode)
        } ?: run {
            WwLog.logWarnDev(TAG, "callbackToWeb, webView is null")
        }
    }

    override fun bindView(rootView: View) {
        container = rootView.findViewById(R.id.office_webview_container)
        maskView = rootView.findViewById(R.id.office_webview_mask)
        // In non-production builds a debug switch tints the mask so its extent can be seen.
        if (!BuildEnv.isProductionBuild() && TenOfficeDebugActivity.getDebugWebViewMask().get()) {
            maskView?.setBackgroundColor(WwUtil.getColorFallback(R.color.day_night_color_36_alpha_4))
        }
        // Decided once here, before initData, so the choice of web view stays fixed for this
        // decorator.
        sdkAvailable = TenOfficeSDKManager.instance.isOfflineReady()
        WwLog.logDebug(TAG, "can call sdk: $sdkAvailable")

        if (sdkAvailable) {
            // Only the SDK path covers the page with the mask; it is hidden by whichever comes
            // first, an explicit dismissLoadingAndMask or the timeout message, and that call
            // cancels the other pending message.
            ViewUtil.setViewVisible(maskView, true)
            // 600 ms 后显示 loading
            handler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 600)
            // 设置超时时间，防止长时间遮罩
            handler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, LOADING_TIMEOUT.toLong())
        }

        // Seeds the stored orientation so onConfigurationChanged only logs real changes.
        val currentOrientation = getHost().resources.configuration.orientation
        this.orientation = currentOrientation
        WwLog.logDebug(TAG, "bindView, current orientation: $orientation")

    }

    companion object {

        private const val TAG = "TenOffice.OfficeWebViewDecorator"

        private const val MSG_SHOW_LOADING = 16
        private const val MSG_HIDE_LOADING = 17

        /**
         * Milliseconds, as passed to sendEmptyMessageDelayed.
         */
        private const val LOADING_TIMEOUT = 10000

        private const val KEYBOARD_STATE_SHOWN: Byte = -3
        private const val KEYBOARD_STATE_HIDDEN: Byte = -2
    }

}
