/*
 * Keeps one hidden X5 web view per domain in services and routes scripts, preload tasks, commands
 * and cookies to it; start creates the main domain's view on the UI thread. When the companion
 * holds a WebProcessOperationHandler, these calls go to the handler instead, and start creates no
 * local view. The handler and the web view factory are shared statics that start reads, so they
 * need to be set before start runs.
 */
package com.tencent.tdocsdk.preload

import android.content.Context
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.Manager
import com.tencent.tdocsdk.core.UserInfoManager
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import unnamed.WebProcessOperationHandler

/**
 * The background pages (X5 engine): one hidden web view a domain that loads the domain's page and runs its
 * window.preloadManager (preloads documents, uploads what was kept offline). When the app runs them in the web
 * process, every call goes there through the main-process handler instead.
 */
class BackgroundWebViewServiceManager(applicationContext: Context) : Manager(applicationContext) {
    class Service(val domain: String, val webView: WebView)

    private val services = ConcurrentHashMap<String, Service>()

    private val mainDomain: String
        get() = OfflineSDK.getManager(DomainManager::class.java).mainDomain

    /**
     * With a handler, up means the handler reports that it is connected. Without one, up means at
     * least one local web view has been made.
     */
    val isUp: Boolean
        get() = mainProcessHandler?.isConnected() ?: services.isNotEmpty()

    override fun start() {
        val handler = mainProcessHandler
        if (handler != null) {
            handler.start()
            return
        }
        val domain = mainDomain
        // Creation is posted to the UI thread, where Android web views must be made. An empty main
        // domain creates nothing.
        if (domain.isNotEmpty()) ThreadManager.runOnUiThread { serviceOf(domain) }
    }

    /**
     * getOrPut makes at most one view per domain as long as it is only called on the UI thread.
     * The page is loaded over the SDK's local protocol; for example, domain d loads
     * <localProtocol>://d/.
     */
    private fun serviceOf(domain: String): Service = services.getOrPut(domain) {
        val webView = factory?.invoke(applicationContext) ?: WebView(applicationContext)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.loadUrl("${OfflineSDK.localProtocol}://$domain/")
        Service(domain, webView)
    }

    fun getServiceByHost(host: String?): Service? = host?.let { services[it] }

    /** Runs the script in the domain's background page; the callback gets its result (null: no page). */
    fun evaluate(domain: String, script: String, callback: (String?) -> Unit) {
        mainProcessHandler?.let {
            // The handler's result goes straight to the callback, and the local map is never
            // consulted.
            it.callPreload(domain, script) { result -> callback(result) }
            return
        }
        ThreadManager.runOnUiThread {
            val service = services[domain]
            if (service == null) callback(null) else service.webView.evaluateJavascript(script) { callback(it) }
        }
    }

    fun evaluateJavascript(domain: String, script: String) = evaluate(domain, script) {}

    fun evaluateScript(domain: String, script: String) = evaluateJavascript(domain, script)

    fun sendCommand(domain: String, command: String) {
        mainProcessHandler?.sendCommand(domain, command) ?: evaluateJavascript(domain, command)
    }

    fun addPreloadTask(domain: String, tasks: JSONObject) {
        // Without a handler, the tasks JSON is inlined into a guarded call, so a page that lacks
        // preloadManager.addTasks ignores it.
        mainProcessHandler?.addPreloadTask(domain, tasks)
            ?: evaluateJavascript(domain, "window.preloadManager&&window.preloadManager.addTasks&&window.preloadManager.addTasks($tasks)")
    }

    fun addPreloadTasks(domain: String, tasks: JSONObject) = addPreloadTask(domain, tasks)

    /** What is known of the domain's background page. */
    fun query(domain: String, callback: (Any?) -> Unit) {
        val service = services[domain]
        // Answers at once on the calling thread. up is true for a local page or a connected
        // handler, and url is empty when there is no local page.
        callback(JSONObject().put("domain", domain).put("up", service != null || mainProcessHandler?.isConnected() == true).put("url", service?.webView?.url ?: ""))
    }

    fun updateCookies(cookies: List<Map<String, String>>) {
        mainProcessHandler?.syncCookies(cookies) ?: OfflineSDK.getManager(UserInfoManager::class.java).syncCookie(cookies)
    }

    /**
     * The map is emptied first so that new lookups miss, then the old views are destroyed on the
     * UI thread.
     */
    fun reset() {
        mainProcessHandler?.reset()
        val gone = services.values.toList()
        services.clear()
        ThreadManager.runOnUiThread { gone.forEach { it.webView.destroy() } }
    }

    /** Brings the main domain's page back when it is gone. */
    fun restartPreload() {
        // Restarts only when isUp is false, and start brings back only the main domain's page.
        if (!isUp) start()
    }

    override fun destroy() = reset()

    companion object {
        @Volatile
        private var factory: ((Context) -> WebView)? = null
        @Volatile
        private var mainProcessHandler: WebProcessOperationHandler? = null

        fun setFactory(webViewFactory: (Context) -> WebView) {
            factory = webViewFactory
        }

        fun setMainProcessHandler(handler: WebProcessOperationHandler?) {
            mainProcessHandler = handler
        }

        @get:JvmName("instanceOf")
        val instance: BackgroundWebViewServiceManager
            get() = OfflineSDK.getManager(BackgroundWebViewServiceManager::class.java)

        fun getInstance(): BackgroundWebViewServiceManager = instance

        fun getService(): BackgroundWebViewServiceManager = instance

        /** When the network comes back the page uploads what was kept offline. */
        fun onNetworkChanged(available: Boolean) {
            // With a handler, both going online and going offline are passed to it. Locally, only
            // a return to the network sends onNetConnect to the main domain's page.
            val handler = mainProcessHandler
            if (handler != null) handler.onNetworkChanged(available)
            else if (available) instance.sendCommand(instance.mainDomain, "window&&window.preloadManager&&window.preloadManager.trigger(\"onNetConnect\")")
        }
    }
}
