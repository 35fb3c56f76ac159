package unnamed

import android.webkit.JavascriptInterface
import com.tencent.smtt.sdk.WebView

/** The page's window.TenOfficeJSBridgeAndroid.invoke(method, paramsJson, callbackName), handed to the office JS API handler. */
class JsBridge(private val webView: WebView) {
    @Volatile
    private var handler: OfficeJsApiHandler? = null

    fun setHandler(handler: OfficeJsApiHandler?) {
        this.handler = handler
    }

    /** The page's calls are answered from the document screen. */
    fun setHostEnv(env: OfficeHostEnv) {
        setHandler(OfficeJsApiHandler(env.host))
    }

    @Volatile
    private var channelHandler: FlutterJsApiHandler? = null

    /** Where the calls the office handler does not answer go (null: none). */
    fun setChannelHandler(handler: FlutterJsApiHandler?) {
        channelHandler = handler
    }

    @JavascriptInterface
    fun invoke(method: String, paramsJson: String?, callbackName: String) {
        val channel = channelHandler
        if (channel != null && handler?.answers(method) != true) {
            channel.invoke(method, paramsJson, callbackName)
            return
        }
        handler?.invoke(method, paramsJson, callbackName)
            ?: WwLog.logWarnDev("TenOffice.JsBridge", "no handler for $method on ${webView.hashCode()}")
    }

    /** Runs scripts in pages. */
    object Scripts {
        /** Runs the script (a "javascript:" address) in the page; the callback, if any, hears its value. */
        fun executeJavaScript(view: WebView, script: String, callback: android.webkit.ValueCallback<String>?) {
            view.evaluateJavascript(script.removePrefix("javascript:"), callback)
        }
    }

    companion object {
        @JvmStatic
        fun get(): Scripts = Scripts
    }
}
