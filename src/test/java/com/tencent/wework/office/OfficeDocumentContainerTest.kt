/*
 * Runs a local HTTP server on a free port and points the engine's office settings at it, so
 * document addresses built from those settings reach the server. The test then starts the SDK and
 * waits for its sign-in by polling with idleUntil. It builds the document screen from the signed
 * intent and sends bridge addresses through the web view client. Each answer is read as the last
 * JavaScript the web view evaluated.
 */
package com.tencent.wework.office

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import com.sun.net.httpserver.HttpServer
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.office.common.OfficeCommonActivity
import com.tencent.wework.office.sdk.TenOfficeSDKManager
import com.tencent.wework.office.sdk.TicketHelper
import java.net.InetSocketAddress
import org.json.JSONArray
import org.junit.After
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
 * An online document (a page served on 127.0.0.1) opened in the document screen: the documents SDK is started
 * (TenOfficeSDKManager.init) and signs the member in, the screen's intent gets the signed address
 * (getOfficeCommonActivityIntentWithCookie), and the screen shows the SDK's container over it; the page's JS API
 * calls (tdocjsbridge:// addresses, as its bridge loads them) are answered back into the page.
 */
@RunWith(RobolectricTestRunner::class)
class OfficeDocumentContainerTest {
    private lateinit var server: HttpServer
    private lateinit var domain: String

    @Before
    fun setUp() {
        TestAccounts.signIn(1001, 2001)
        // Port 0 lets the system pick a free port, which is read back once the server is up.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val page = "<html><body>Quarterly plan</body></html>".toByteArray()
        // Serves one fixed page with its exact length, then closes the exchange so the response is
        // complete.
        server.createContext("/doc/DcPlan2026") { exchange ->
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.write(page)
            exchange.close()
        }
        server.start()
        domain = "127.0.0.1:${server.address.port}"
        // Enables the office feature and makes document addresses use http and the server's host
        // and port.
        EngineStore.get().putSetting("tcntdoc.officeEnabled", "true")
        EngineStore.get().putSetting("doc.office.protocol", "http")
        EngineStore.get().putSetting("doc.office.domain", domain)
    }

    @After
    fun tearDown() {
        // stop(0) waits no time for exchanges still open.
        server.stop(0)
    }

    /**
     * Polls the condition, running main looper work and sleeping 20 ms between checks so other
     * threads get time. It fails naming the step after 10 seconds.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun documentOpensInTheContainerAndItsPageJsApiCallsAreAnswered() {
        val app = RuntimeEnvironment.getApplication() as Application
        TenOfficeSDKManager.init(app)
        idleUntil("the SDK's sign-in") { TenOfficeSDKManager.isOfflineReady() && TicketHelper.sdkLoggedIn }

        val docUrl = "http://$domain/doc/DcPlan2026"
        var intent: Intent? = null
        // The check right after shows the callback has already run when this call returns.
        OfficeCommonActivity.getOfficeCommonActivityIntentWithCookie(app, docUrl) { intent = it }
        assertNotNull(intent)
        val screen = Robolectric.buildActivity(OfficeCommonActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val frame = screen.findViewById<ViewGroup>(com.tencent.wework.R.id.office_webview_container)
        val webView = frame.getChildAt(0) as com.tencent.smtt.sdk.WebView
        val loaded = shadowOf(webView.systemWebView).lastLoadedUrl
        // The page is loaded at the document address with a cst parameter appended.
        assertTrue(loaded, loaded.startsWith("$docUrl?cst="))

        // When shouldOverrideUrlLoading returns true, the client took the bridge address; after
        // idling, the last evaluated script is the answer.
        fun call(bridgeUrl: String): String {
            assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, bridgeUrl))
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(webView.systemWebView).lastEvaluatedJavascript
        }
        val url = call("tdocjsbridge://office/getUrl?callback=7")
        // The answer calls onCallback with the callback id from the address, 7 here, and code 0.
        assertTrue(url, url.startsWith("window.TDocJSBridge&&window.TDocJSBridge.onCallback(\"7\",{\"code\":0"))
        assertTrue(url, url.contains("DcPlan2026?cst="))
        val size = call("tdocjsbridge://tdoc/getNativeScreenSize?callback=8")
        assertTrue(size, size.contains("\"8\"") && size.contains("\"width\""))
        val unknown = call("tdocjsbridge://office/openSpreadsheetWizard?callback=9")
        // An unrecognized method is answered with code -1 under its callback id.
        assertTrue(unknown, unknown.contains("\"9\",{\"code\":-1"))

        // the page's storage (clientDatabaseRequest): a declared table keeps records by key and finds them by an
        // indexed field; a table the page never declared is refused
        fun db(id: Int, request: String) =
            call("tdocjsbridge://tdoc/clientDatabaseRequest?callback=$id&args=" + Uri.encode(JSONArray().put(request).toString()))
        // The declare call names a notes table with key id and owner as its index; drafts is never
        // declared.
        db(10, """{"method":"declare","tables":[{"tableName":"notes","keyName":"id","indexs":["owner"]}]}""")
        db(11, """{"method":"insert","tableName":"notes","data":{"id":"n1","owner":"alice","text":"Agenda"}}""")
        db(12, """{"method":"insert","tableName":"notes","data":{"id":"n2","owner":"bob","text":"Budget"}}""")
        val found = db(13, """{"method":"query","tableName":"notes","query":{"_conditions":[{"column":"owner","type":4,"value":"alice"}],"_offsetCount":0,"_limitCount":10}}""")
        // Only n1 has owner alice, so the result holds Agenda and not Budget.
        assertTrue(found, found.contains("\"13\",{\"code\":0") && found.contains("Agenda") && !found.contains("Budget"))
        val refused = db(14, """{"method":"insert","tableName":"drafts","data":{"id":"d1"}}""")
        assertTrue(refused, refused.contains("\"14\",{\"code\":-1") && refused.contains("not declared"))
    }
}
