/*
 * Passes each step reported by the container's page to the ContainerWebView. The first argument is
 * read as JSON, and its url defaults to the call's url. Its args become a map, and the method name
 * picks the container call. The page then gets the container's state in reply.
 */
package unnamed

import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.container.ContainerWebView
import com.tencent.tdocsdk.jsapi.JSBridgeCallHandler
import com.tencent.tdocsdk.jsapi.JsApi
import org.json.JSONObject

/**
 * The "container" namespace: the container's page reports its steps (args[0]: {"url", "args"}): ready,
 * pushDataReady, switchContentSuccess, switchContentFailed, neededDestroy, remove.
 */
class ContainerJsApi(private val container: ContainerWebView) : JsApi() {
    fun namespace(): String = "container"

    override fun doHandleJsRequest(callHandler: JSBridgeCallHandler?, webview: WebView, url: String, method: String, args: Array<String>): Boolean {
        // A missing first argument gives an empty object, but text that is not JSON makes
        // JSONObject throw.
        val json = args.firstOrNull()?.let { JSONObject(it) } ?: JSONObject()
        val target = json.optString("url", url)
        // Null values are dropped so the map fits Map<String, Any>; with no "args" object, params
        // is null.
        val params = json.optJSONObject("args")?.let { JsonUtils.toMap(it).filterValues { v -> v != null }.mapValues { it.value!! } }
        when (method) {
            "ready" -> container.onContainerReady(target, params)
            "pushDataReady" -> container.onContainerPushDataReady(target, params)
            "switchContentSuccess" -> container.switchContentSuccess(target, params)
            "switchContentFailed" -> container.onSwitchContentFailed(target, params)
            "neededDestroy" -> container.neededDestroy(target, params)
            "remove" -> container.removeContainer(json.optString("reason").ifEmpty { null })
            else -> return false
        }
        // Only known methods reach this point, and the reply is built after the container has
        // handled the call, so the state it carries already reflects the step.
        callHandler?.processCall(webview, method, args) { JSBridgeCallHandler.Response(JSONObject().put("state", container.state)) }
        return true
    }
}
