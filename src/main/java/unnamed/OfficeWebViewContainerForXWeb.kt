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

    fun setJsApiHandler(handler: OfficeJsApiHandler?) {
        jsApiHandler = handler
        webView.addJavascriptInterface(JsBridgeForXWeb(webView).apply { setHandler(handler) }, "TenOfficeJSBridgeAndroid")
    }

    override fun getExtraApiMapping(): MutableMap<String, MutableList<JsApiForXWeb>> {
        val mapping = super.getExtraApiMapping()
        mapping[OfficeWebViewContainer.OFFICE_NAMESPACE] = mutableListOf(object : JsApiForXWeb() {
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
        detachWebView(null)
    }
}
