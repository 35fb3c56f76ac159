package com.tencent.tdocsdk.container

import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.xweb.WebView
import org.json.JSONObject
import unnamed.ContainerActionProtocol
import unnamed.WebContainer

/**
 * The protocol an XWeb container has before its page gives it one: documents of the types the page said it
 * renders ("docTypes", comma separated) are compatible; switching asks the page's
 * window.tdocContainer.switchContent(url, args).
 */
class ContainerWebViewActionProtocol : ContainerActionProtocol<WebView> {
    override fun isCompatible(url: String, extras: Map<String, Any>): Boolean {
        val types = extras["docTypes"]?.toString()?.split(',')?.map { it.trim() } ?: return false
        return DomainManager.getDocType(url) in types
    }

    override fun switchContent(url: String, args: Map<String, Any>?, container: WebContainer<WebView>, callback: (String) -> Unit) {
        val script = "window.tdocContainer&&window.tdocContainer.switchContent(${JSONObject.quote(url)},${JSONObject(args ?: emptyMap<String, Any>())})"
        ThreadManager.runOnUiThread { container.getWebViewInstance().evaluateJavascript(script) { callback(it ?: "") } }
    }
}
