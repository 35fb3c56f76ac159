/*
 * Answers the offline namespace's getContainerInfo for both X5 and XWeb pages with the host's id,
 * session id and container type, plus an attached flag. The flag follows the host listener's
 * onAttached and onDetached calls. Both engine classes build their reply with the shared
 * containerInfo function.
 */
package com.tencent.tdocsdk.jsapi

import com.tencent.smtt.sdk.WebView
import org.json.JSONObject
import unnamed.ContainerHost

/** The "offline" namespace: getContainerInfo tells the page which container it runs in and whether it is shown. */
class TdocOfflineFeatureJsApi(private val host: ContainerHost) : JsApi(), ContainerHost.ContainerHostListener {
    /**
     * Volatile so that a reply reads the latest value set by the listener callbacks; it stays
     * false until onAttached is called.
     */
    @Volatile
    private var attached = false

    fun namespace(): String = "offline"

    override fun onAttached(host: ContainerHost) {
        attached = true
    }

    override fun onDetached() {
        attached = false
    }

    override fun doHandleJsRequest(callHandler: JSBridgeCallHandler?, webview: WebView, url: String, method: String, args: Array<String>): Boolean {
        // Any other method returns false, so the executor goes on to the namespace's next API.
        if (method != "getContainerInfo") return false
        // With a null handler nothing is answered, yet the call still counts as handled.
        callHandler?.processCall(webview, method, args) { JSBridgeCallHandler.Response(containerInfo(host, attached)) }
        return true
    }
}

class TdocOfflineFeatureJsApiForXWeb(private val host: ContainerHost) : JsApiForXWeb(), ContainerHost.ContainerHostListener {
    @Volatile
    private var attached = false

    fun getNamespace(): String = "offline"

    override fun onAttached(host: ContainerHost) {
        attached = true
    }

    override fun onDetached() {
        attached = false
    }

    override fun doHandleJsRequest(callHandler: JSBridgeCallHandlerForXWeb?, webview: com.tencent.xweb.WebView, url: String, method: String, args: Array<String>): Boolean {
        if (method != "getContainerInfo") return false
        callHandler?.processCall(webview, method, args) { JSBridgeCallHandler.Response(containerInfo(host, attached)) }
        return true
    }
}

private fun containerInfo(host: ContainerHost, attached: Boolean): JSONObject =
    JSONObject().put("id", host.id).put("sessionId", host.sessionId).put("containerType", host.containerType).put("attached", attached)
