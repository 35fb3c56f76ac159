package unnamed

import com.tencent.xweb.WebView

/** The settings a document page needs in the XWeb engine: scripts and the page's storage. */
object XWebSettingsHelper {
    fun configure(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }
}
