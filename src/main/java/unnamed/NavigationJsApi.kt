/*
 * Routes the "container" JS calls to the container. The first argument is read as JSON holding an
 * optional url and args object, and the method name picks the container callback. Each handled
 * call is answered with the container's state, and an unknown method returns false.
 */
package unnamed

import com.tencent.tdocsdk.container.ContainerWebViewForXWeb
import com.tencent.tdocsdk.jsapi.JSBridgeCallHandlerForXWeb
import com.tencent.tdocsdk.jsapi.JsApiForXWeb
import com.tencent.xweb.WebView
import org.json.JSONObject

/** The XWeb container page's "container" namespace: its steps (as ContainerJsApi). */
class NavigationJsApi(private val container: ContainerWebViewForXWeb) : JsApiForXWeb() {
    fun getNamespace(): String = "container"

    override fun doHandleJsRequest(callHandler: JSBridgeCallHandlerForXWeb?, webview: WebView, url: String, method: String, args: Array<String>): Boolean {
        val json = args.firstOrNull()?.let { JSONObject(it) } ?: JSONObject()
        // Without a "url" key, the target is the page's own url.
        val target = json.optString("url", url)
        val params = json.optJSONObject("args")?.let { JsonUtils.toMap(it) }
        // Null-valued entries are dropped for the callbacks given nonNull, while
        // switchContentSuccess and neededDestroy get the map with its nulls kept.
        @Suppress("UNCHECKED_CAST")
        val nonNull = params?.filterValues { it != null } as Map<String, Any>?
        when (method) {
            "ready" -> container.onContainerReady(target, nonNull)
            "pushDataReady" -> container.onContainerPushDataReady(target, nonNull)
            "switchContentSuccess" -> container.onSwitchContentSuccess(target, params)
            "switchContentFailed" -> container.onSwitchContentFailed(target, nonNull)
            "neededDestroy" -> container.onNeededDestroy(target, params)
            "remove" -> container.removeContainer(json.optString("reason").ifEmpty { null })
            else -> return false
        }
        callHandler?.processCall(webview, method, args) { JSBridgeCallHandlerForXWeb.Response(JSONObject().put("state", container.state)) }
        return true
    }
}
