/*
 * Serves every path under /doc/ from a local HTTP server; setUp points the office settings at it,
 * starts the SDK and waits for its sign-in. The test opens two documents in turn, each through the
 * signed intent. For each, it checks the mask before and after a container/ready bridge call, and
 * the script the page gets on pause. An empty address must leave the container without a web view.
 */
package com.tencent.wework.office.editor.decorator

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.sun.net.httpserver.HttpServer
import com.tencent.wework.R
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.office.common.OfficeCommonActivity
import com.tencent.wework.office.sdk.TenOfficeSDKManager
import com.tencent.wework.office.sdk.TicketHelper
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.engine.EngineStore

/**
 * The document screen keeps its document's web view through OfficeWebViewDecorator: over the SDK's container the
 * page is masked until it says it is ready, and the page hears when the screen is shown and left.
 */
@RunWith(RobolectricTestRunner::class)
class OfficeWebViewDecoratorTest {
    private lateinit var server: HttpServer
    private lateinit var domain: String

    @Before
    fun setUp() {
        TestAccounts.signIn(1001, 2001)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The page body echoes the request path, so each document address gets its own page from
        // one handler.
        server.createContext("/doc/") { exchange ->
            val page = "<html><body>${exchange.requestURI.path}</body></html>".toByteArray()
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.write(page)
            exchange.close()
        }
        server.start()
        domain = "127.0.0.1:${server.address.port}"
        EngineStore.get().putSetting("tcntdoc.officeEnabled", "true")
        EngineStore.get().putSetting("doc.office.protocol", "http")
        EngineStore.get().putSetting("doc.office.domain", domain)
        val app = RuntimeEnvironment.getApplication() as Application
        TenOfficeSDKManager.init(app)
        // Every test starts with the SDK ready and signed in; the wait fails after 10 seconds.
        idleUntil("the SDK's sign-in") { TenOfficeSDKManager.isOfflineReady() && TicketHelper.sdkLoggedIn }
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * Polls the condition, running main looper work and sleeping 20 ms between checks; it fails
     * naming the step after 10 seconds.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The callback fills the intent before the call returns; the !! fails the test if it did not.
     */
    private fun intentFor(url: String): Intent {
        var intent: Intent? = null
        OfficeCommonActivity.getOfficeCommonActivityIntentWithCookie(RuntimeEnvironment.getApplication(), url) { intent = it }
        return intent!!
    }

    @Test
    fun documentsAreMaskedUntilTheirPageIsReadyAndHearTheScreenShownAndLeft() {
        // Each screen is destroyed before the next opens, so the second document checks a fresh
        // screen and web view.
        for (name in listOf("DcPlan2026", "DcBudget2027")) {
            val docUrl = "http://$domain/doc/$name"
            val controller = Robolectric.buildActivity(OfficeCommonActivity::class.java, intentFor(docUrl)).setup()
            val screen = controller.get()
            shadowOf(Looper.getMainLooper()).idle()
            val webView = screen.findViewById<ViewGroup>(R.id.office_webview_container).getChildAt(0) as com.tencent.smtt.sdk.WebView
            assertTrue(shadowOf(webView.systemWebView).lastLoadedUrl.startsWith("$docUrl?cst="))
            // The mask shows as soon as the page is loaded.
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.office_webview_mask).visibility)

            // the document's page says it is ready: the mask goes
            val ready = JSONArray().put(JSONObject().put("url", docUrl).toString())
            assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "tdocjsbridge://container/ready?callback=1&args=" + Uri.encode(ready.toString())))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, screen.findViewById<View>(R.id.office_webview_mask).visibility)

            // the page hears the screen left, on its own web view
            controller.pause()
            // Pausing alone produces this script, read from this document's own web view.
            val js = shadowOf(webView.systemWebView).lastEvaluatedJavascript
            assertTrue(js, js.contains("\"func\":\"qbrowserVisibilityChange\"") && js.contains("\"visible\":false"))
            controller.destroy()
        }

        // a document with no address: no web view is attached
        val screen = Robolectric.buildActivity(OfficeCommonActivity::class.java, OfficeCommonActivity.createIntent(RuntimeEnvironment.getApplication(), "")).setup().get()
        assertEquals(0, screen.findViewById<ViewGroup>(R.id.office_webview_container).childCount)
    }
}
