package unnamed

import android.view.ViewGroup
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager

/** Small web-view chores of the SDK. */
object WebViewHelper {
    /** Gets the offline package of the document ready before its page asks for it. */
    fun preloadUrl(url: String) {
        OfflineRoutingManager.getBid(url).takeIf { it.isNotEmpty() }?.let { OfflineResourceStorageManager.prepareOfflineResource(it) }
    }

    /** A web view whose renderer died leaves its screen. */
    fun onRenderProcessGone(webView: com.tencent.smtt.sdk.WebView?) {
        OfflineSDK.logger.e("tdoc_WebViewHelper", "render process gone for ${webView?.url}")
        (webView?.parent as ViewGroup?)?.removeView(webView)
    }

    fun release(view: com.tencent.xweb.WebView?) {
        OfflineSDK.logger.e("tdoc_WebViewHelper", "render process gone for ${view?.url}")
        (view?.parent as ViewGroup?)?.removeView(view)
    }

    @JvmStatic
    fun get(): WebViewHelper = this

    /** Runs the script in the web view's page; the callback hears its value. */
    fun executeJavaScript(webView: com.tencent.smtt.sdk.WebView?, script: String, callback: android.webkit.ValueCallback<String>?) {
        webView?.evaluateJavascript(script.removePrefix("javascript:"), callback)
    }
}
