package unnamed

import com.tencent.wework.office.sdk.TicketHelper
import com.tencent.xweb.WebView

/** Sets an XWeb document web view up as the documents need it: scripts, storage, their user agent. */
class XWebViewConfigurator private constructor() {
    fun configure(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        TicketHelper.applyUserAgentXWeb(webView)
    }

    companion object {
        val instance = XWebViewConfigurator()
    }
}
