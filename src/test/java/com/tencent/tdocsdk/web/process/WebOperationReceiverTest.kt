package com.tencent.tdocsdk.web.process

import android.content.Intent
import android.os.Looper
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.OfflineSDKConfig
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web process' side of the documents: once the member is signed in to the SDK, the domain's background page
 * runs, and the preload tasks the main process broadcasts to WebOperationReceiver reach that page's
 * window.preloadManager; a task for a domain with no background page is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class WebOperationReceiverTest {
    @Test
    fun preloadTasksBroadcastToTheReceiverRunInTheDomainsBackgroundPage() {
        val app = RuntimeEnvironment.getApplication()
        val domain = "127.0.0.1:8765"
        OfflineSDK.init(app, OfflineSDKConfig(), "", "http", domain)
        OfflineSDK.coreAPI.onAccountLogin(domain, "1001", emptyList(), "DocsUA", false, false, OfflineSDK.INIT_BACKGROUND_SERVICE)
        shadowOf(Looper.getMainLooper()).idle()
        val page = BackgroundWebViewServiceManager.getInstance().getServiceByHost(domain)!!.webView.systemWebView
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl == "http://$domain/")

        fun broadcast(host: String) = WebOperationReceiver().onReceive(app, Intent("background_service_action")
            .putExtra("command", "ADD_PRELOAD_TASK").putExtra("domain", host)
            .putExtra("arg_tasks", """{"doc_urls":[{"type":0,"url":"http://$domain/doc/DcPlan2026"}]}"""))
        broadcast(domain)
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(page).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("window.preloadManager&&window.preloadManager.addTasks") && script.contains("DcPlan2026"))

        broadcast("docs.elsewhere.example")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(BackgroundWebViewServiceManager.getInstance().getServiceByHost("docs.elsewhere.example"))
        assertTrue(shadowOf(page).lastEvaluatedJavascript == script)
    }
}
