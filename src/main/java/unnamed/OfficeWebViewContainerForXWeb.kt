/*
 * Lets the XWeb document page reach an OfficeJsApiHandler in two ways: as a JavaScript interface
 * named TenOfficeJSBridgeAndroid, and as the office namespace in the SDK's API mapping. The
 * handler is set with setJsApiHandler and cleared by removeJsApiHandler or release. The container
 * listener is told when the container reports ready.
 */
package unnamed

import com.tencent.tdocsdk.container.ContainerWebViewForXWeb
import com.tencent.tdocsdk.jsapi.JSBridgeCallHandler
import com.tencent.tdocsdk.jsapi.JSBridgeCallHandlerForXWeb
import com.tencent.tdocsdk.jsapi.JsApiForXWeb
import com.tencent.xweb.WebView
import org.json.JSONObject

/** The XWeb document container of the app (as OfficeWebViewContainer). */
class OfficeWebViewContainerForXWeb(type: String) : ContainerWebViewForXWeb(type) {
    @Volatile
    private var jsApiHandler: OfficeJsApiHandler? = null

    /**
     * Each call adds the bridge object again under the same name, carrying the new handler.
     */
    fun setJsApiHandler(handler: OfficeJsApiHandler?) {
        jsApiHandler = handler
        webView.addJavascriptInterface(bridge.apply { setHandler(handler) }, "TenOfficeJSBridgeAndroid")
    }

    /**
     * Created on first use and wrapping the container's webView.
     */
    private val bridge by lazy { JsBridgeForXWeb(webView) }

    @Volatile
    private var containerListener: OfficeWebViewContainerListener? = null

    /** The page's calls the office handler does not answer go to the Flutter page's handler (null: none). */
    fun setChannelHandler(handler: FlutterJsApiHandler?) {
        bridge.setChannelHandler(handler)
    }

    /** The listener told when the document is shown in the container (its mask may go). */
    fun setContainerListener(listener: OfficeWebViewContainerListener?) {
        containerListener = listener
    }

    fun removeContainerListener() {
        containerListener = null
    }

    fun removeJsApiHandler() {
        jsApiHandler = null
        bridge.setHandler(null)
        bridge.setChannelHandler(null)
    }

    override fun onContainerReady(url: String, arg: Map<String, Any>?) {
        super.onContainerReady(url, arg)
        containerListener?.dismissLoadingAndMask()
    }

    override fun getExtraApiMapping(): MutableMap<String, MutableList<JsApiForXWeb>> {
        val mapping = super.getExtraApiMapping()
        mapping[OfficeWebViewContainer.OFFICE_NAMESPACE] = mutableListOf(object : JsApiForXWeb() {
            // With no handler set, returns false and reports the call as not handled. Otherwise
            // the first argument is parsed as JSON (an empty object when it is missing or
            // invalid), and the result goes back through the call handler.
            override fun doHandleJsRequest(callHandler: JSBridgeCallHandlerForXWeb?, webview: WebView, url: String, method: String, args: Array<String>): Boolean {
                val handler = jsApiHandler ?: return false
                val result = handler.handle(method, runCatching { JSONObject(args.firstOrNull() ?: "{}") }.getOrElse { JSONObject() })
                callHandler?.processCall(webview, method, args) { JSBridgeCallHandler.Response(result.data, result.code, result.msg) }
                return true
            }
        })
        return mapping
    }

    fun release() {
        jsApiHandler = null
        webView.removeJavascriptInterface("TenOfficeJSBridgeAndroid")
        // Besides clearing the handler, this removes the JavaScript interface and detaches the web
        // view.
        detachWebView(null)
    }
}
