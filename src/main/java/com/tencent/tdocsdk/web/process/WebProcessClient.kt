package com.tencent.tdocsdk.web.process

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.container.ContainerWebViewManager
import com.tencent.tdocsdk.utils.ThreadManager
import java.util.concurrent.ConcurrentHashMap
import unnamed.WebProcessCallback
import unnamed.WebViewInitializer

/**
 * The main process' answers to the web process: its JS calls run in the document containers showing the
 * domain; which of its web views are shown; the init locks (one web view of a domain at a time).
 */
class WebProcessClient private constructor() {
    private val attached = ConcurrentHashMap.newKeySet<String>()
    private val plugins = ConcurrentHashMap<String, String>()

    fun asyncJsCall(domain: String, index: Int, token: String, functionNameWithArguments: String, callback: WebProcessCallback) {
        plugins[token] = domain
        val webViews = OfflineSDK.getManager(ContainerWebViewManager::class.java).containers.values
            .mapNotNull { it.webView as? com.tencent.smtt.sdk.WebView }
        ThreadManager.runOnUiThread {
            val target = webViews.firstOrNull { android.net.Uri.parse(it.url ?: "").host == domain }
            if (target == null) callback.onPreloadFinished(null) else target.evaluateJavascript(functionNameWithArguments) { callback.onPreloadFinished(it) }
        }
    }

    fun destroyPlugin(domain: String, index: Int, token: String) {
        plugins.remove(token)
    }

    fun notifyWebViewAttached(domain: String, index: Int) {
        attached.add("$domain#$index")
    }

    fun notifyWebViewDetached(domain: String, index: Int) {
        attached.remove("$domain#$index")
    }

    fun requestInitLock(domain: String, index: Int) {
        WebViewInitializer.tryLock(domain, index)
    }

    fun isInitLocked(domain: String, index: Int): Boolean = WebViewInitializer.isLocked(domain)

    fun releaseInitLock(domain: String, index: Int) {
        if (WebViewInitializer.locks["web_$domain"] == index) WebViewInitializer.unlock(domain)
    }

    companion object {
        val instance = WebProcessClient()
    }
}
