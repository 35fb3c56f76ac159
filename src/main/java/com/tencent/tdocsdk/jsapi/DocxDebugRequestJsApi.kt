/*
 * Serves the page method "request" for both web view kinds, and any other method name returns
 * false. Through the bridge's async path, the handler receives a respond function. A new thread
 * makes the blocking HTTP call through DebugRequest, and the result goes back through respond.
 * Errors of any kind become an answer with code -1.
 */
package com.tencent.tdocsdk.jsapi

import com.tencent.smtt.sdk.WebView
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import unnamed.HttpClientProvider

/** The debug page's "docx.request": the HTTP request args[0] ({"url", "method", "body"}) made by the app, answered with {"status", "body"}. */
class DocxDebugRequestJsApi : JsApi() {
    override fun doHandleJsRequest(callHandler: JSBridgeCallHandler?, webview: WebView, url: String, method: String, args: Array<String>): Boolean {
        // false reports that this API does not handle the method.
        if (method != "request") return false
        // execute blocks, so the call runs on its own thread rather than the caller's.
        callHandler?.processCallAsync(webview, method, args) { respond ->
            Thread { respond(runCatching { DebugRequest.run(JSONObject(args[0])) }.getOrElse { JSBridgeCallHandler.Response(code = -1, msg = it.message ?: "request failed") }) }.start()
        }
        // Returns true at once, and the answer arrives later through respond.
        return true
    }
}

class DocxDebugRequestJsApiForXWeb : JsApiForXWeb() {
    override fun doHandleJsRequest(callHandler: JSBridgeCallHandlerForXWeb?, webview: com.tencent.xweb.WebView, url: String, method: String, args: Array<String>): Boolean {
        if (method != "request") return false
        callHandler?.processCallAsync(webview, method, args) { respond ->
            Thread { respond(runCatching { DebugRequest.run(JSONObject(args[0])) }.getOrElse { JSBridgeCallHandler.Response(code = -1, msg = it.message ?: "request failed") }) }.start()
        }
        return true
    }
}

internal object DebugRequest {
    fun run(request: JSONObject): JSBridgeCallHandler.Response = runCatching {
        // The method defaults to GET and is upper-cased, so "post" becomes POST.
        val method = request.optString("method", "GET").uppercase()
        // GET gets no body because OkHttp rejects a body on GET. Every other method sends the
        // "body" text as application/json, or an empty string when it is absent.
        val body = if (method == "GET") null else RequestBody.create(MediaType.parse("application/json"), request.optString("body"))
        // Builds a new client for each call, and use closes the response. A missing url throws
        // inside runCatching and becomes a code -1 answer.
        HttpClientProvider.newBuilder().build().newCall(Request.Builder().url(request.getString("url")).method(method, body).build()).execute().use {
            JSBridgeCallHandler.Response(JSONObject().put("status", it.code()).put("body", it.body()?.string() ?: ""))
        }
    }.getOrElse { JSBridgeCallHandler.Response(code = -1, msg = it.message ?: "request failed") }
}
