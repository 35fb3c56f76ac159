package unnamed

/** Hears the XWeb web view's renderer die. */
interface WebViewClientCallback2 {
    fun onRenderProcessGone(webView: com.tencent.xweb.WebView)
}
