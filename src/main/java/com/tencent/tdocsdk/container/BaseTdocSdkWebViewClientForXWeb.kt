/*
 * An XWeb WebViewClient that decides how each page resource request is answered. JS API URLs go to
 * jsApiCallExecutor on a worker thread, and the page gets an empty, uncached reply. Other URLs are
 * looked up in the offline policy built from the interceptor chain, and anything still unanswered
 * goes to delegateClient. routeTracker holds the current route BID: prepareOfflineBid and
 * onPageStarted set it, and it feeds offline statistics and prefetching. Request-based overloads
 * reduce to the URL-based paths, and most other callbacks are forwarded unchanged to
 * delegateClient.
 */
package com.tencent.tdocsdk.container

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.jsapi.JsApiCallExecutorForXWeb
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.TdocUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.xweb.HttpAuthHandler
import com.tencent.xweb.RenderProcessGoneDetail
import com.tencent.xweb.SslErrorHandler
import com.tencent.xweb.WebResourceError
import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse
import com.tencent.xweb.WebView
import com.tencent.xweb.WebViewClient
import java.io.ByteArrayInputStream
import unnamed.BidHolder
import unnamed.DevOfflineInterceptor
import unnamed.FeatureSwitch
import unnamed.LogTagProvider
import unnamed.ResourceInterceptor
import unnamed.RouteTracker
import unnamed.WebViewClientCallback2
import unnamed.WebViewHelper
import unnamed.WebViewInitializer
import unnamed.XWebOfflinePolicy

open class BaseTdocSdkWebViewClientForXWeb(
    val jsApiCallExecutor: JsApiCallExecutorForXWeb,
    resourceInterceptors: List<ResourceInterceptor<WebResourceRequest, WebResourceResponse>>?,
    var webViewClientCallback: WebViewClientCallback2?,
) :
    WebViewClient() {

    /**
     * The same object serves as the BID store read in onPageStarted and as the first entry of the
     * interceptor chain built in init.
     */
    val routeTracker: BidHolder = RouteTracker()

    val offlineResourceLoader: XWebOfflinePolicy

    init {
        // Chain order is route tracker first, then the dev offline interceptor (only off
        // production and with the switch on), then external interceptors in the order given; a
        // null external list adds nothing.
        val interceptors = mutableListOf<ResourceInterceptor<WebResourceRequest, WebResourceResponse>>().apply {
            // 记录当前路由BID，用于统计和预拉取
            @Suppress("UNCHECKED_CAST")
            add(routeTracker as ResourceInterceptor<WebResourceRequest, WebResourceResponse>)

            // 非正式环境下，拦截开发环境的离线包资源
            if (!OfflineSDK.isProduction && FeatureSwitch.isEnabled("apply_dev_offline")) {
                add(DevOfflineInterceptor())
            }

            // 添加来自外部的拦截器
            if (resourceInterceptors != null) {
                addAll(resourceInterceptors)
            }
        }

        // The policy is built once here, so the interceptor set is fixed for the lifetime of this
        // client.
        offlineResourceLoader = XWebOfflinePolicy(interceptors)

        OfflineSDK.logger.i(
            "tdoc_${LogTagProvider.getTag(this)}",
            "setup webview client with jsapi mapping: ${jsApiCallExecutor.getJsApiMap()} and interceptors: $interceptors"
        )
    }

    companion object {

        /**
         * One background handler thread is shared by every instance through the companion object
         * and is created on first access; the thread must be started before its looper can back
         * the Handler.
         */
        val JsRequestExecutor: Handler by lazy {
            val thread = HandlerThread("JsRequestExecutor")
            thread.start()
            Handler(thread.looper)
        }
    }

    /**
     * The base getter builds a new default WebViewClient on every read, so no state carries over
     * between forwarded calls; subclasses override it to supply their own client.
     */
    open val delegateClient: WebViewClient
        get() = WebViewClient()

    /**
     * 发起webview请求
     *
     * 1. 如果是JSAPI请求，则交由jsApiCallExecutor处理，将拦截掉请求
     * 2. offline资源找到，直接返回离线资源
     * 3. 以上都没有找到可处理，则交由delegateClient处理
     */
    fun innerShouldInterceptRequest(
        webview: WebView, url: String, request: WebResourceRequest? = null, bundle: Bundle? = null
    ): WebResourceResponse? {
        // Detection prefers the request's URL when a request is present and falls back to the
        // plain url argument, which is what the URL-only overload supplies.
        if (jsApiCallExecutor.canHandleRequest(webview, request?.url?.toString() ?: url, "")) {
            // 不能阻塞当前线程，不然jsapi的异步回调会无法回到页面
            ThreadManager.execute {
                jsApiCallExecutor.executeRequest(webview, url, webview.url ?: "")
            }

            // An empty body stands in for the JS API URL, so the WebView gets an immediate answer
            // instead of trying a network fetch.
            val emptyResponse = WebResourceResponse("text/html", "utf-8", ByteArrayInputStream(ByteArray(0)))

            // A freshly built response may have no header map yet, so a new one is created before
            // the header is set.
            val responseHeader = emptyResponse.responseHeaders ?: HashMap()
            // no-store keeps this placeholder reply out of the cache, so a repeat of the same JS
            // API URL is intercepted again.
            responseHeader["cache-control"] = "must-revalidate, no-store"

            emptyResponse.responseHeaders = responseHeader

            return emptyResponse

        } else {
            var response: WebResourceResponse? = null

            val start = SystemClock.uptimeMillis()

            // Only the lookup itself is timed; the elapsed milliseconds go to the debug log.
            response = offlineResourceLoader.handleRequest(url, request)

            OfflineSDK.logger.d(
                "tdoc_${LogTagProvider.getTag(this)}", "handleLoadWebResource cost:${SystemClock.uptimeMillis() - start}ms"
            )

            if (response != null) {
                OfflineSDK.logger.i("tdoc_${LogTagProvider.getTag(this)}", "load with offline resource $url")

                return response
            }

            // The fallback uses the URL-only overload, so the request object and its headers are
            // not passed to the delegate.
            return delegateClient.shouldInterceptRequest(webview, url)
        }
    }

    /**
     * 尽早确定当前路由BID，用于存储加载和统计
     */
    fun prepareOfflineBid(url: String) {
        val routingManager = OfflineSDK.getManager(OfflineRoutingManager::class.java)
        // The BID is resolved from the secret id derived from the URL's domain; a null result is
        // stored and reported as an empty string.
        val bid = routingManager.getBidBySecretId(DomainManager.getSecretId(url), url)

        routeTracker.setBid(bid ?: "")
        WebStatisticsCollector.reportOffline(url, bid ?: "", true)

        if (bid != null) {
            // Prefetch runs only when a BID was found; with no BID there is nothing to prefetch.
            OfflineResourceStorageManager.prefetch(bid)
        }
    }

    /**
     * 某个页面加载完成后就会被调用
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        delegateClient.onPageFinished(view, url)
        TdocUtils.reportPageFinished(view, url ?: "")
    }

    /**
     * 页面开始加载时就会被调用
     */
    override fun onPageStarted(webview: WebView, url: String?, favicon: Bitmap?) {
        WebViewInitializer.initialize(webview)

        // A BID parsed from the page URL replaces the one set earlier; if parsing gives null, the
        // earlier BID from prepareOfflineBid stays. For example, prepareOfflineBid sets "a", and a
        // URL that carries no BID leaves "a" in place.
        TdocUtils.parseBid(url)?.let {
            routeTracker.setBid(it)
        }

        val bid = routeTracker.getBid()

        // final report offline usage
        WebStatisticsCollector.reportOffline(url ?: "", bid)

        // An empty BID means no route was identified, so prefetch is skipped.
        if (bid.isNotEmpty()) {
            OfflineResourceStorageManager.prefetch(bid)
        }

        // process page start
        delegateClient.onPageStarted(webview, url, favicon)
    }

    /**
     * 请求页面资源时被调用
     */
    override fun shouldInterceptRequest(webview: WebView, url: String): WebResourceResponse? {
        return innerShouldInterceptRequest(webview, url)
    }

    /**
     * 页面有重定向行为时被调用
     */
    override fun shouldOverrideUrlLoading(webview: WebView, url: String): Boolean {
        // Here executeRequest runs synchronously on the calling thread, and its Boolean decides
        // whether navigation is cancelled; false hands the URL to the delegate.
        if (jsApiCallExecutor.executeRequest(webview, url, webview.url ?: "")) {
            return true
        } else {
            return delegateClient.shouldOverrideUrlLoading(webview, url)
        }
    }

    // request-based callbacks delegate to the url-based ones
    override fun shouldInterceptRequest(
        webview: WebView,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null request becomes an empty URL string, which still goes through the JS API check
        // and the offline lookup.
        return innerShouldInterceptRequest(
            webview,
            request?.url?.toString() ?: "",
            request
        )
    }

    override fun shouldInterceptRequest(
        webview: WebView, request: WebResourceRequest?, extras: Bundle?
    ): WebResourceResponse? {
        // The extras bundle is dropped; this behaves the same as the two-argument request
        // overload.
        return innerShouldInterceptRequest(
            webview,
            request?.url?.toString() ?: "",
            request
        )
    }

    override fun shouldOverrideUrlLoading(webview: WebView, request: WebResourceRequest?): Boolean {
        // Navigation by request reduces to the URL overload, so JS API URLs are caught on both
        // paths; a null request becomes an empty URL.
        return shouldOverrideUrlLoading(webview, request?.url?.toString() ?: "")
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        OfflineSDK.logger.e("tdoc_${LogTagProvider.getTag(this)}", "onRenderProcessGone: $view, $detail")
        // The view is released before the callback is told. The callback only runs for a non-null
        // view, and the crash is reported as handled.
        WebViewHelper.release(view)
        view?.let {
            webViewClientCallback?.onRenderProcessGone(it)
        }
        return true
    }

    // remaining callbacks delegate to delegateClient
    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        // Whether the key event is consumed is decided entirely by the delegate.
        return delegateClient.shouldOverrideKeyEvent(view, event)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        delegateClient.onUnhandledKeyEvent(view, event)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        delegateClient.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        delegateClient.onReceivedLoginRequest(view, realm, account, args)
    }

    /**
     * The SSL decision, proceed or cancel, is left to the delegate's handling of the handler.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        delegateClient.onReceivedSslError(view, handler, error)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        delegateClient.onLoadResource(view, url)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        delegateClient.onFormResubmission(view, dontResend, resend)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        delegateClient.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        delegateClient.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        delegateClient.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        delegateClient.onReceivedError(view, request, error)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // The older error callback with a code and description is forwarded alongside the
        // request-based one, and each goes to its matching delegate overload.
        delegateClient.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * As with every forwarding callback, delegateClient is read again here, so an overriding
     * getter decides which client receives the call.
     */
    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        delegateClient.onScaleChanged(view, oldScale, newScale)
    }
}
