/*
 * Mirrors the X5 handler for XWeb web views and reuses its Response type and callback script, so
 * both kinds of page get identical answers. A synchronous handler's result, or the value an async
 * handler passes to respond, is sent by respond, which posts the script to the UI thread. A throw
 * becomes code -1 with the method name in the message.
 */
package com.tencent.tdocsdk.jsapi

import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.xweb.WebView

/** The XWeb pages' JS API answers (the same answers and callback as the X5 pages'). */
open class JSBridgeCallHandlerForXWeb(val callbackId: String) {
    fun processCall(webView: WebView, method: String, args: Array<out String>, handler: () -> JSBridgeCallHandler.Response) {
        respond(webView, runCatching(handler).getOrElse { JSBridgeCallHandler.Response(code = -1, msg = "$method failed: ${it.message}") })
    }

    fun processCallAsync(webView: WebView, method: String, args: Array<out String>, handler: ((JSBridgeCallHandler.Response) -> Unit) -> Unit) {
        // Only a throw before the handler returns is caught here. A failure on another thread
        // after the handoff is not caught and must call respond itself.
        runCatching { handler { respond(webView, it) } }.onFailure { respond(webView, JSBridgeCallHandler.Response(code = -1, msg = "$method failed: ${it.message}")) }
    }

    open fun respond(webView: WebView, response: JSBridgeCallHandler.Response) {
        val script = JSBridgeCallHandler.callbackScript(callbackId, response)
        // evaluateJavascript is called on the UI thread whatever thread respond is called from.
        ThreadManager.runOnUiThread { webView.evaluateJavascript(script, null) }
    }

    companion object {
        @Suppress("FunctionName")
        fun Response(data: Any? = null, code: Int = 0, msg: String = "ok") = JSBridgeCallHandler.Response(data, code, msg)
    }
}
