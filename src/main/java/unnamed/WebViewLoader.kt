package unnamed

import com.tencent.tdocsdk.utils.ThreadManager

/** Loads addresses into the containers' web views (of either engine), on the main thread. */
object WebViewLoader {
    fun loadUrl(webView: com.tencent.smtt.sdk.WebView, url: String) {
        ThreadManager.runOnUiThread { webView.loadUrl(url) }
    }

    fun loadPage(webView: com.tencent.xweb.WebView, url: String) {
        ThreadManager.runOnUiThread { webView.loadUrl(url) }
    }

    /** With the request headers given (their values as text). */
    fun load(webView: Any?, url: String, headers: Map<String, Any?>?) {
        val h = headers.orEmpty().mapNotNull { (k, v) -> v?.let { k to it.toString() } }.toMap()
        ThreadManager.runOnUiThread {
            when (webView) {
                is com.tencent.smtt.sdk.WebView -> webView.loadUrl(url, h)
                is com.tencent.xweb.WebView -> webView.loadUrl(url, h)
            }
        }
    }
}
