package com.tencent.tdocsdk.container

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.UserInfoManager
import com.tencent.tdocsdk.jsapi.BasicTdocFeatureJsApi
import com.tencent.tdocsdk.jsapi.JsApi
import com.tencent.tdocsdk.jsapi.JsApiCallExecutor
import com.tencent.tdocsdk.utils.ThreadManager
import org.json.JSONObject
import unnamed.DatabaseProvider
import unnamed.ResourceInterceptor
import unnamed.WebNativeAPI
import unnamed.WebViewClientCallback

/**
 * A document web view of the X5 engine with the SDK's JS APIs: calls come as tdocjsbridge:// addresses (loaded,
 * requested, or handed to window.TDocJSBridgeAndroid.call) and go to the APIs by namespace ("tdoc": the basic
 * features). Its state follows the events it sends its page: CREATED, INITIALIZING, READY, SWITCHING, USING,
 * DISPOSED.
 */
open class BaseTdocWebView<X> : WebViewClientCallback {
    private var view: WebView? = null

    @get:JvmName("webViewProperty")
    val webView: WebView
        get() = view ?: throw IllegalStateException("web view not set up")

    @Volatile
    var currentUrl: String = ""

    open var state: String = "CREATED"

    fun getWebView(): WebView = webView

    fun isReady(): Boolean = state == "READY"

    open fun getExtraApiMapping(): MutableMap<String, List<JsApi>> = mutableMapOf(
        BASIC_NAMESPACE to listOf(BasicTdocFeatureJsApi(WebNativeAPI(), databaseProvider, WebViewRuntimeResourceManager()))
    )

    open fun webResourceInterceptors(): List<ResourceInterceptor<WebResourceRequest, WebResourceResponse>> = emptyList()

    open fun getWebViewClient(jsApiCallExecutor: JsApiCallExecutor, webViewClientCallback: WebViewClientCallback?): BaseTdocSdkWebViewClient =
        JsApiWebViewClient(jsApiCallExecutor, webViewClientCallback)

    fun setupWebview(webView: WebView) {
        setupWebviewWithJsApis(webView, getExtraApiMapping())
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun setupWebviewWithJsApis(webView: WebView, mapping: Map<String, List<JsApi>>) {
        view = webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        if (updateCookie && OfflineSDK.isInitialized) {
            OfflineSDK.getManager(UserInfoManager::class.java).apply { syncCookie(getDefaultCookies()) }
            getDefaultUA()?.let { webView.settings.userAgentString = it }
        }
        val executor = JsApiCallExecutor(mapping)
        webView.webViewClient = getWebViewClient(executor, this)
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun call(bridgeUrl: String) {
                ThreadManager.runOnUiThread { executor.executeRequest(webView, bridgeUrl, webView.url ?: "") }
            }
        }, "TDocJSBridgeAndroid")
    }

    private fun getDefaultUA(): String? =
        if (OfflineSDK.isInitialized) OfflineSDK.getManager(UserInfoManager::class.java).getDefaultUA().takeIf { it.isNotEmpty() } else null

    /** Moves the state along and tells the page (window.tdocContainer.onEvent(name)). */
    fun sendEvent(event: String) {
        state = when (event) {
            "EventInitialize" -> "INITIALIZING"
            "EventReady", "EventExitContent" -> "READY"
            "EventSwitchContent" -> "SWITCHING"
            "EventSwitchContentSuccess" -> "USING"
            "EventDispose", "EventInitTimeout", "EventSwitchedToNewPage" -> "DISPOSED"
            else -> state
        }
        val w = view ?: return
        val script = "window.tdocContainer&&window.tdocContainer.onEvent&&window.tdocContainer.onEvent(${JSONObject.quote(event)})"
        ThreadManager.runOnUiThread { w.evaluateJavascript(script, null) }
    }

    /** A web view whose renderer died shows nothing more: it leaves its screen. */
    override fun onRenderProcessGone(webView: WebView) {
        (webView.parent as ViewGroup?)?.removeView(webView)
    }

    open fun destroy() {
        state = "DISPOSED"
        val w = view ?: return
        ThreadManager.runOnUiThread {
            (w.parent as ViewGroup?)?.removeView(w)
            w.destroy()
        }
    }

    /** The container's web view client: the SDK's own, handing the rest to the owner's client. */
    open inner class JsApiWebViewClient(jsApiCallExecutor: JsApiCallExecutor, webViewClientCallback: WebViewClientCallback?) :
        BaseTdocSdkWebViewClient(jsApiCallExecutor, webResourceInterceptors(), webViewClientCallback) {
        open fun getOwnerWebViewClient(): WebViewClient = WebViewClient()

        override fun delegateClient(): WebViewClient = getOwnerWebViewClient()
    }

    companion object {
        const val BASIC_NAMESPACE = "tdoc"
        private val databaseProvider by lazy { DatabaseProvider() }

        @Volatile
        private var updateCookie = true

        /** Whether each new document web view gets the signed-in user's cookies and user agent. */
        fun setUpdateCookie(update: Boolean) {
            updateCookie = update
        }
    }
}
