package unnamed

import com.tencent.smtt.sdk.WebView
import org.json.JSONObject

/** What keeps a document's web view: the page's events go to it, and its loading mask goes once the page is ready. */
interface WebViewHost {
    fun getWebView(): WebView?

    /** Tells the page of an event: window.TenOfficeJSBridge.execEventCallback({func, params}). */
    fun execJsEventCallback(func: String, params: JSONObject?)

    fun dismissLoadingAndMask()

    fun requestFocus(showKeyboard: Boolean): Boolean
}
