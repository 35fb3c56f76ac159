/*
 * Wraps an XWeb web view as a document container. setupWebview turns on JavaScript and DOM storage
 * and may sync the signed-in user's cookies and user agent. It then sends page calls to one
 * JsApiCallExecutorForXWeb, built from the namespace-to-API map, both through the web view client
 * and through window.TDocJSBridgeAndroid.call. dispatchEvent moves the string state and passes the
 * event to the page. destroy marks the state DISPOSED, then detaches and destroys the view on the
 * UI thread. Reading webView before setup throws IllegalStateException.
 */
package com.tencent.tdocsdk.container

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.UserInfoManager
import com.tencent.tdocsdk.jsapi.BasicTdocFeatureJsApiForXWeb
import com.tencent.tdocsdk.jsapi.JsApiCallExecutorForXWeb
import com.tencent.tdocsdk.jsapi.JsApiForXWeb
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse
import com.tencent.xweb.WebView
import com.tencent.xweb.WebViewClient
import org.json.JSONObject
import unnamed.DatabaseProvider
import unnamed.ResourceInterceptor
import unnamed.WebContainer
import unnamed.WebNativeApi
import unnamed.WebViewClientCallback2

/** The XWeb engine's document web view with the SDK's JS APIs (as the X5 one). */
open class BaseTdocWebViewForXWeb<X> : WebViewClientCallback2 {
    /**
     * Null until setupWebviewWithJsApis runs; while null, the webView getter throws, and
     * dispatchEvent and destroy skip the view work.
     */
    private var view: WebView? = null

    @get:JvmName("webViewProperty")
    val webView: WebView
        get() = view ?: throw IllegalStateException("web view not set up")

    @Volatile
    var currentUrl: String = ""

    /**
     * Within this class only dispatchEvent and destroy change it; isReady is true only for
     * "READY".
     */
    open var state: String = "CREATED"

    fun getWebView(): WebView = webView

    fun isReady(): Boolean = state == "READY"

    /**
     * Subclasses override this to add namespaces; by default "tdoc" maps to the basic feature API,
     * which uses a database provider shared by every XWeb view.
     */
    open fun getExtraApiMapping(): MutableMap<String, MutableList<JsApiForXWeb>> = mutableMapOf(
        BaseTdocWebView.BASIC_NAMESPACE to mutableListOf<JsApiForXWeb>(BasicTdocFeatureJsApiForXWeb(WebNativeApi(), databaseProvider, WebViewRuntimeResourceManager()))
    )

    open fun webResourceInterceptors(): List<ResourceInterceptor<WebResourceRequest, WebResourceResponse>> = emptyList()

    open fun getWebViewClient(jsApiCallExecutor: JsApiCallExecutorForXWeb, webViewClientCallback: WebViewClientCallback2?): TdocWebViewClient =
        TdocWebViewClient(jsApiCallExecutor, webViewClientCallback)

    fun setupWebview(webView: WebView) {
        setupWebviewWithJsApis(webView, getExtraApiMapping())
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun setupWebviewWithJsApis(webView: WebView, mapping: Map<String, List<JsApiForXWeb>>) {
        view = webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // updateCookie is shared by all instances and starts true; an empty default user agent
        // leaves the engine's own.
        if (updateCookie && OfflineSDK.isInitialized) {
            OfflineSDK.getManager(UserInfoManager::class.java).apply {
                syncCookie(getDefaultCookies())
                getDefaultUA().takeIf { it.isNotEmpty() }?.let { webView.settings.userAgentString = it }
            }
        }
        val executor = JsApiCallExecutorForXWeb(mapping)
        // Passing this as the callback lets the client report back, for example a dead renderer to
        // onRenderProcessGone.
        webView.webViewClient = getWebViewClient(executor, this)
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun call(bridgeUrl: String) {
                // The request runs on the UI thread, where webView.url is also read; a null url is
                // passed as "".
                ThreadManager.runOnUiThread { executor.executeRequest(webView, bridgeUrl, webView.url ?: "") }
            }
        }, "TDocJSBridgeAndroid")
    }

    /** Moves the state along and tells the page (window.tdocContainer.onEvent(name)). */
    fun dispatchEvent(event: String) {
        // An unknown event keeps the current state; "EventExitContent" takes a USING container
        // back to READY.
        state = when (event) {
            "EventInitialize" -> "INITIALIZING"
            "EventReady", "EventExitContent" -> "READY"
            "EventSwitchContent" -> "SWITCHING"
            "EventSwitchContentSuccess" -> "USING"
            "EventDispose", "EventInitTimeout", "EventSwitchedToNewPage" -> "DISPOSED"
            else -> state
        }
        val w = view ?: return
        // JSONObject.quote makes the event a JS string literal, and the && guards make the call do
        // nothing on a page without window.tdocContainer.onEvent.
        val script = "window.tdocContainer&&window.tdocContainer.onEvent&&window.tdocContainer.onEvent(${JSONObject.quote(event)})"
        ThreadManager.runOnUiThread { w.evaluateJavascript(script, null) }
    }

    override fun onRenderProcessGone(webView: WebView) {
        (webView.parent as ViewGroup?)?.removeView(webView)
    }

    open fun destroy() {
        // The state changes at once on the caller's thread; removal and destroy wait for the UI
        // thread.
        state = "DISPOSED"
        val w = view ?: return
        ThreadManager.runOnUiThread {
            (w.parent as ViewGroup?)?.removeView(w)
            w.destroy()
        }
    }

    open inner class TdocWebViewClient(jsApiCallExecutor: JsApiCallExecutorForXWeb, webViewClientCallback: WebViewClientCallback2?) :
        BaseTdocSdkWebViewClientForXWeb(jsApiCallExecutor, webResourceInterceptors(), webViewClientCallback) {
        open fun getProxiedClient(): WebViewClient = WebViewClient()

        /**
         * Calls the SDK client does not handle go here; each read builds a new plain WebViewClient
         * unless overridden.
         */
        override val delegateClient: WebViewClient
            get() = getProxiedClient()

        /** A page outside the container's own was shown: the container is no longer one. */
        fun notifyPageFinished() {
            (this@BaseTdocWebViewForXWeb as? WebContainer<*>)?.removeContainer()
        }
    }

    companion object {
        private val databaseProvider by lazy { DatabaseProvider() }

        @Volatile
        private var updateCookie = true

        /**
         * Only web views set up after the change are affected.
         */
        fun setUpdateCookie(update: Boolean) {
            updateCookie = update
        }
    }
}
