package unnamed

import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.container.ContainerWebView
import com.tencent.tdocsdk.jsapi.JSBridgeCallHandler
import com.tencent.tdocsdk.jsapi.JsApi
import org.json.JSONObject

/**
 * The document container of the app: the SDK's container whose page also has the office JS APIs, as the
 * "office" namespace of the bridge and as window.TenOfficeJSBridgeAndroid.
 */
class OfficeWebViewContainer(type: String) : ContainerWebView(type) {
    @Volatile
    private var jsApiHandler: OfficeJsApiHandler? = null

    fun setJsApiHandler(handler: OfficeJsApiHandler?) {
        jsApiHandler = handler
        webView.addJavascriptInterface(bridge.apply { setHandler(handler) }, "TenOfficeJSBridgeAndroid")
    }

    private val bridge by lazy { JsBridge(webView) }

    /** The page's office JS API calls are answered from the document screen. */
    fun setHostEnv(env: OfficeHostEnv) {
        setJsApiHandler(OfficeJsApiHandler(env.host))
    }

    @Volatile
    private var decorator: WebViewHost? = null

    /** What keeps the container's web view on the screen: told when the document is shown (its mask may go). */
    fun setDecorator(decorator: WebViewHost?) {
        this.decorator = decorator
    }

    /** The screen leaves the container: its decorator and handler go. */
    fun detach() {
        decorator = null
        removeJsApiHandler()
    }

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

    override fun onContainerReady(url: String, args: Map<String, Any>?) {
        super.onContainerReady(url, args)
        containerListener?.dismissLoadingAndMask()
        decorator?.dismissLoadingAndMask()
    }

    override fun getExtraApiMapping(): MutableMap<String, List<JsApi>> {
        val mapping = super.getExtraApiMapping()
        mapping[OFFICE_NAMESPACE] = listOf(object : JsApi() {
            override fun doHandleJsRequest(callHandler: JSBridgeCallHandler?, webview: WebView, url: String, method: String, args: Array<String>): Boolean {
                val handler = jsApiHandler ?: return false
                val result = handler.handle(method, runCatching { JSONObject(args.firstOrNull() ?: "{}") }.getOrElse { JSONObject() })
                callHandler?.processCall(webview, method, args) { JSBridgeCallHandler.Response(result.data, result.code, result.msg) }
                return true
            }
        })
        return mapping
    }

    /** The screen is gone: its handler goes and the container leaves it. */
    fun release() {
        jsApiHandler = null
        webView.removeJavascriptInterface("TenOfficeJSBridgeAndroid")
        detachView(null)
    }

    companion object {
        const val OFFICE_NAMESPACE = "office"
    }
}
