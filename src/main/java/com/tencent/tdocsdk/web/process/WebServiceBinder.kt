/*
 * Serves the main process' calls in the web process and picks one of two background web view
 * managers for each call by OfflineSDK.enableXWeb. registerCallback passes its ids to the
 * manager's evaluate and relays the answer to the callback. processDocs turns a document command
 * into a preloadManager.trigger script for the page's host. setListener stores the main process'
 * listener, and release clears it.
 */
package com.tencent.tdocsdk.web.process

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import unnamed.WebBinderLegacy
import unnamed.WebBinderXWeb
import unnamed.WebProcessCallback
import unnamed.WebProcessClientApi
import unnamed.WebProcessService

/**
 * The web process' service: runs the main process' calls (registerCallback: domain, script) in its background
 * pages and answers each through its callback; keeps the main process' listener.
 */
class WebServiceBinder : WebProcessService.Stub() {
    override fun sniff() {
        OfflineSDK.logger.d("tdoc_WebServiceBinder", "main process alive")
    }

    override fun setListener(webProcessClientApi: WebProcessClientApi?) {
        if (OfflineSDK.enableXWeb) WebBinderXWeb.setCallback(webProcessClientApi) else WebBinderLegacy.setCallback(webProcessClientApi)
    }

    override fun registerCallback(webProcessCallbackId: String, clientId: String, callback: WebProcessCallback?) {
        // With a null callback the evaluation still runs, and its answer is dropped.
        val answer: (String?) -> Unit = { callback?.onPreloadFinished(it) }
        if (OfflineSDK.enableXWeb) {
            OfflineSDK.getManager(BackgroundWebViewServiceManagerForXWeb::class.java).evaluate(webProcessCallbackId, clientId, answer)
        } else {
            OfflineSDK.getManager(BackgroundWebViewServiceManager::class.java).evaluate(webProcessCallbackId, clientId, answer)
        }
    }

    /** A document command (type, its arguments) for the main domain's background page. */
    override fun processDocs(type: String?, args: Array<out String>?, jsonData: String?, w_tab_url_data: String?, docs_info_data: String?, regex: String?, url: String?, headData: String?) {
        // A null url, or one without a host, ends the call with nothing sent.
        val domain = url?.let { android.net.Uri.parse(it).host } ?: return
        // quote turns the type into a JS string literal, and jsonData goes in unchanged, or as
        // "null" when absent: type "open" with {"a":1} gives trigger("open",{"a":1}). A page
        // without window.preloadManager ignores the command.
        val script = "window.preloadManager&&window.preloadManager.trigger(${org.json.JSONObject.quote(type ?: "")},${jsonData ?: "null"})"
        if (OfflineSDK.enableXWeb) {
            OfflineSDK.getManager(BackgroundWebViewServiceManagerForXWeb::class.java).sendCommand(domain, script)
        } else {
            OfflineSDK.getManager(BackgroundWebViewServiceManager::class.java).sendCommand(domain, script)
        }
    }

    override fun release() {
        setListener(null)
    }
}
