/*
 * Acts as a WebViewClient that intercepts page requests. A URL the JsApiCallExecutor accepts gets
 * an empty uncached HTML response, and the call itself runs in a task posted to ThreadManager. Any
 * other request goes through a ResourceInterceptorChain and then to delegateClient() when the
 * chain returns null. The chain starts with a BidInterceptor, which is also kept as bidHolder.
 * onPageStarted and updateBidForUrl set its bid and prepare the matching offline resource. The
 * remaining callbacks are forwarded to delegateClient(), which by default is a new plain
 * WebViewClient on every call.
 */
package com.tencent.tdocsdk.container

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import android.view.KeyEvent
import com.tencent.smtt.export.external.interfaces.ClientCertRequest
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.jsapi.JsApiCallExecutor
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.TdocUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import java.io.ByteArrayInputStream
import unnamed.BidHolder
import unnamed.BidInterceptor
import unnamed.DevOfflineInterceptor
import unnamed.FeatureSwitch
import unnamed.LogTagProvider
import unnamed.ResourceInterceptor
import unnamed.ResourceInterceptorChain
import unnamed.WebViewClientCallback
import unnamed.WebViewHelper
import unnamed.WebViewInitializer

open class BaseTdocSdkWebViewClient(
    val jsApiCallExecutor: JsApiCallExecutor,
    resourceInterceptors: List<ResourceInterceptor<WebResourceRequest, WebResourceResponse>>?,
    private var webViewClientCallback: WebViewClientCallback?
) : WebViewClient() {
    private val interceptorChain: ResourceInterceptorChain
    /**
     * This same instance is placed first in the interceptor list, so a bid set through bidHolder
     * is held by the chain's first interceptor.
     */
    private val bidHolder: BidHolder = BidInterceptor()

    init {
        // The list order is bid interceptor, then the optional dev interceptor, then the caller's
        // interceptors in their given order. The chain receives exactly this order.
        val interceptors = mutableListOf<ResourceInterceptor<WebResourceRequest, WebResourceResponse>>(
            bidHolder as ResourceInterceptor<WebResourceRequest, WebResourceResponse>
        )
        // The dev offline interceptor is added only outside production and only when the
        // "apply_dev_offline" switch is enabled.
        if (!OfflineSDK.isProduction && FeatureSwitch.isEnabled("apply_dev_offline")) {
            interceptors.add(DevOfflineInterceptor())
        }
        if (resourceInterceptors != null) {
            interceptors.addAll(resourceInterceptors)
        }
        interceptorChain = ResourceInterceptorChain(interceptors)
        OfflineSDK.logger.i(
            "tdoc_${LogTagProvider.getTag(this)}",
            "setup webview client with jsapi mapping: ${jsApiCallExecutor.jsApiMap} and interceptors: $interceptors"
        )
    }

    /**
     * The JS API check uses the request's url when a request is present and the url parameter
     * otherwise. Execution always uses the url parameter. The request overloads pass the request's
     * own url, so the two agree there.
     */
    private fun innerShouldInterceptRequest(webview: WebView, url: String, request: WebResourceRequest? = null, bundle:Bundle? = null): WebResourceResponse? {
        val requestUrl = request?.url?.toString() ?: url
        return if (jsApiCallExecutor.canHandleRequest(webview, requestUrl, "")) {
            // JS API calls are answered with an empty page and executed separately
            ThreadManager.post {
                jsApiCallExecutor.executeRequest(webview, url, webview.url ?: "")
            }
            // The body is zero bytes and the headers are must-revalidate, no-store, so the answer
            // is not cached. A new header map is created when responseHeaders is null.
            WebResourceResponse(
                "text/html",
                "utf-8",
                ByteArrayInputStream(ByteArray(0))
            ).apply {
                val headers = responseHeaders ?: HashMap()
                headers["cache-control"] = "must-revalidate, no-store"
                responseHeaders = headers
            }
        } else {
            // Only the interceptor chain is timed, not the JS API path.
            val start1 = SystemClock.uptimeMillis()
            val response = interceptorChain.intercept(url, request)
            val time = SystemClock.uptimeMillis() - start1
            OfflineSDK.logger.d("tdoc_${LogTagProvider.getTag(this)}", "handleLoadWebResource cost:${time}ms")
            if (response != null) {
                OfflineSDK.logger.i(
                    "tdoc_${LogTagProvider.getTag(this)}",
                    "load with offline resource $url"
                )
                return response
            } else {
                // Only the url form is passed to the delegate, so the WebResourceRequest never
                // reaches it.
                return delegateClient().shouldInterceptRequest(webview, url)
            }
        }
    }

    /**
     * The helper and the optional callback are notified, the callback only for a non-null view.
     * Returning true tells the WebView the app has handled the loss of the render process.
     */
    override fun onRenderProcessGone(webView: WebView?, detail: WebViewClient.RenderProcessGoneDetail?): Boolean {
        OfflineSDK.logger.e("tdoc_${LogTagProvider.getTag(this)}", "onRenderProcessGone: $webView, $detail")
        WebViewHelper.onRenderProcessGone(webView)
        webView?.let {
            webViewClientCallback?.onRenderProcessGone(it)
        }
        return true
    }

    /**
     * Looks up a bid from the url's secret id. A missing bid clears the holder to an empty string
     * and is recorded in the statistics as empty. The offline resource is prepared only when the
     * lookup returned non-null.
     */
    fun updateBidForUrl(url: String) {
        val secretId =
            OfflineSDK.getManager(OfflineRoutingManager::class.java).getBidBySecretId(DomainManager.getSecretId(url), url)
        bidHolder.setBid(secretId ?: "")
        WebStatisticsCollector.markUrlBid(url, secretId ?: "", true)
        secretId?.let {
            OfflineResourceStorageManager.prepareOfflineResource(it)
        }
    }

    /**
     * JS API URLs are executed here synchronously and return true, which stops the navigation.
     * Everything else is decided by the delegate.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        val executed =
            jsApiCallExecutor.executeRequest(webView, url, webView.url ?: "")
        if (executed) return true
        return delegateClient().shouldOverrideUrlLoading(webView, url)
    }

    /**
     * The delegate is notified before TdocUtils. A null url reaches TdocUtils as an empty string.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        delegateClient().onPageFinished(view, url)
        TdocUtils.onPageFinished(view, url ?: "")
    }

    /**
     * A bid found in the url replaces the held one, otherwise the previous bid is kept. For
     * example, a url without a bid after a page with bid X still marks and prepares X. Preparation
     * is skipped for an empty bid, and the delegate is called last.
     */
    override fun onPageStarted(webView: WebView, url: String?, favicon: Bitmap?) {
        WebViewInitializer.onPageStarted(webView)

        TdocUtils.getBidFromUrl(url)?.let {
            bidHolder.setBid(it)
        }
        with(bidHolder.getBid()) {
            WebStatisticsCollector.markPageBid(url ?: "", this)
            if (isNotEmpty()) {
                OfflineResourceStorageManager.prepareOfflineResource(this)
            }
        }
        delegateClient().onPageStarted(webView, url, favicon)
    }

    override fun shouldInterceptRequest(
        webview: WebView,
        url: String
    ): WebResourceResponse? {
        return innerShouldInterceptRequest(webview, url)
    }
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // A null request yields an empty url, which still passes through the JS API check and the
        // chain.
        val url = request?.url?.toString() ?: ""
        return innerShouldInterceptRequest(view, url, request)
    }
    /**
     * The Bundle argument is ignored. This overload behaves exactly like the two-argument one.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest?,
        arg: Bundle?
    ): WebResourceResponse? {
        val url = request?.url?.toString() ?: ""
        return innerShouldInterceptRequest(view, url, request)
    }
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url?.toString() ?: ""
        // Routing through the string overload applies the JS API check to request-based
        // navigations as well.
        return shouldOverrideUrlLoading(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        delegateClient().onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        delegateClient().onReceivedError(view, request, error)
    }

    /** Client that receives the callbacks not handled here; subclasses may supply their own. */
    open fun delegateClient(): WebViewClient = WebViewClient()

    /**
     * This and the following callbacks are forwarded unchanged. With the default delegateClient
     * each call gets a fresh WebViewClient, so no state carries over between them.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        delegateClient().doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onDetectedBlankScreen(url: String?, status: Int) {
        delegateClient().onDetectedBlankScreen(url, status)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        delegateClient().onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        delegateClient().onLoadResource(view, url)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        delegateClient().onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        delegateClient().onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        delegateClient().onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        delegateClient().onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        delegateClient().onReceivedSslError(view, handler, error)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        delegateClient().onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        delegateClient().onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        delegateClient().onUnhandledKeyEvent(view, event)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return delegateClient().shouldOverrideKeyEvent(view, event)
    }

    companion object {
        /**
         * The handler thread is created and started on first access only. It must be started
         * before its looper is read, because a HandlerThread has no looper until it runs.
         */
        val JsRequestExecutor: Handler by lazy {
            val thread = HandlerThread("JsRequestExecutor")
            thread.start()
            Handler(thread.looper)
        }
    }
}
