package unnamed

import android.webkit.JavascriptInterface
import com.tencent.xweb.WebView

/** The XWeb page's window.TenOfficeJSBridgeAndroid (as JsBridge). */
class JsBridgeForXWeb(private val webView: WebView) {
    @Volatile
    private var handler: OfficeJsApiHandler? = null

    fun setHandler(handler: OfficeJsApiHandler?) {
        this.handler = handler
    }

    @JavascriptInterface
    fun invoke(method: String, paramsJson: String?, callbackName: String) {
        handler?.invoke(method, paramsJson, callbackName)
            ?: WwLog.logWarnDev("TenOffice.JsBridge", "no handler for $method on ${webView.hashCode()}")
    }
}
