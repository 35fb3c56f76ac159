package com.tencent.tdocsdk.jsapi

import android.net.Uri
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.OfflineSDK
import org.json.JSONArray

/**
 * Runs the JS API calls a page makes by loading tdocjsbridge://<namespace>/<method>?args=<JSON array of
 * strings>&callback=<id>: the APIs of the namespace are asked in turn; a method none of them knows is answered
 * with code -1.
 */
class JsApiCallExecutor(val jsApiMap: Map<String, List<JsApi>>) {
    fun canHandleRequest(webView: WebView, url: String, referer: String): Boolean = url.startsWith(SCHEME)

    fun executeRequest(webView: WebView, url: String, pageUrl: String): Boolean {
        if (!canHandleRequest(webView, url, pageUrl)) return false
        val call = BridgeCall.parse(url) ?: return true
        val handler = JSBridgeCallHandler(call.callbackId)
        val apis = jsApiMap[call.namespace].orEmpty()
        for (api in apis) {
            if (api.handleJsRequest(handler, webView, pageUrl, call.method, call.args)) return true
        }
        OfflineSDK.logger.w("tdoc_JsApiCallExecutor", "no js api ${call.namespace}.${call.method}")
        handler.respond(webView, JSBridgeCallHandler.Response(code = -1, msg = "no such method ${call.namespace}.${call.method}"))
        return true
    }

    companion object {
        const val SCHEME = "tdocjsbridge://"
    }
}

/** One bridge address taken apart. */
internal class BridgeCall(val namespace: String, val method: String, val args: Array<String>, val callbackId: String) {
    companion object {
        fun parse(url: String): BridgeCall? {
            val uri = Uri.parse(url)
            val namespace = uri.host ?: return null
            val method = uri.pathSegments.firstOrNull() ?: return null
            val json = uri.getQueryParameter("args")
            val args = if (json.isNullOrEmpty()) emptyArray() else JSONArray(json).let { a -> Array(a.length()) { a.get(it).toString() } }
            return BridgeCall(namespace, method, args, uri.getQueryParameter("callback") ?: "")
        }
    }
}
