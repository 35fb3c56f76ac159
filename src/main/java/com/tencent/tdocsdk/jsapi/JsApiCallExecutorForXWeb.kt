/*
 * Dispatches XWeb pages' bridge calls: BridgeCall.parse splits the address, then each JsApiForXWeb
 * registered under the namespace gets the call in list order until one claims it. A call that none
 * of them claims is logged and answered with code -1.
 */
package com.tencent.tdocsdk.jsapi

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.xweb.WebView

/** The XWeb pages' JS API calls (the same bridge addresses as the X5 pages'). */
class JsApiCallExecutorForXWeb(private val jsApiMap: Map<String, List<JsApiForXWeb>>) {
    fun getJsApiMap(): Map<String, List<JsApiForXWeb>> = jsApiMap

    fun canHandleRequest(webView: WebView, url: String, referer: String): Boolean = url.startsWith(JsApiCallExecutor.SCHEME)

    fun executeRequest(webView: WebView, url: String, pageUrl: String): Boolean {
        if (!canHandleRequest(webView, url, pageUrl)) return false
        // An address that cannot be parsed, with no host or no method segment, still returns true,
        // and no answer is sent.
        val call = BridgeCall.parse(url) ?: return true
        val handler = JSBridgeCallHandlerForXWeb(call.callbackId)
        for (api in jsApiMap[call.namespace].orEmpty()) {
            if (api.handleJsRequest(handler, webView, pageUrl, call.method, call.args)) return true
        }
        OfflineSDK.logger.w("tdoc_JsApiCallExecutorForXWeb", "no js api ${call.namespace}.${call.method}")
        handler.respond(webView, JSBridgeCallHandler.Response(code = -1, msg = "no such method ${call.namespace}.${call.method}"))
        return true
    }
}
