package unnamed

/** Hears the X5 web view's renderer die. */
interface WebViewClientCallback {
    fun onRenderProcessGone(webView: com.tencent.smtt.sdk.WebView)
}
