package com.tencent.tdocsdk.jsapi

import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.utils.ThreadManager
import org.json.JSONObject

/**
 * Answers one JS API call of a page: the answer ({"code", "msg", "data"}) goes back to the page's
 * window.TDocJSBridge.onCallback(callbackId, answer), on the main thread.
 */
open class JSBridgeCallHandler(val callbackId: String) {
    /** An answer: code 0 and "ok" when it worked. */
    class Response(val data: Any? = null, val code: Int = 0, val msg: String = "ok") {
        fun toJson(): JSONObject = JSONObject().put("code", code).put("msg", msg).put("data", data ?: JSONObject())
    }

    fun processCall(webView: WebView, method: String, args: Array<out String>, handler: () -> Response) {
        respond(webView, runCatching(handler).getOrElse { Response(code = -1, msg = "$method failed: ${it.message}") })
    }

    fun processCallAsync(webView: WebView, method: String, args: Array<out String>, handler: ((Response) -> Unit) -> Unit) {
        runCatching { handler { respond(webView, it) } }.onFailure { respond(webView, Response(code = -1, msg = "$method failed: ${it.message}")) }
    }

    open fun respond(webView: WebView, response: Response) {
        val script = callbackScript(callbackId, response)
        ThreadManager.runOnUiThread { webView.evaluateJavascript(script, null) }
    }

    companion object {
        fun callbackScript(callbackId: String, response: Response): String =
            "window.TDocJSBridge&&window.TDocJSBridge.onCallback(${JSONObject.quote(callbackId)},${response.toJson()})"
    }
}
