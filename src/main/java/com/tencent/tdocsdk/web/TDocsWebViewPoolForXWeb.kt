/*
 * Keeps web views made ahead. preInit queues count makes on the main thread, and obtain hands out
 * a pooled view or makes one on the caller's thread, through the factory given to
 * setBaseWebViewFactory when one is set.
 */
package com.tencent.tdocsdk.web

import android.content.Context
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.xweb.WebView
import java.util.concurrent.ConcurrentLinkedQueue

/** XWeb web views made ahead for the containers. */
object TDocsWebViewPoolForXWeb {
    private val pool = ConcurrentLinkedQueue<WebView>()
    @Volatile
    private var factory: ((Context) -> WebView)? = null

    fun setBaseWebViewFactory(webViewFactory: (Context) -> WebView) {
        factory = webViewFactory
    }

    private fun make(): WebView = factory?.invoke(OfflineSDK.applicationContext) ?: WebView(OfflineSDK.applicationContext)

    fun preInit(count: Int) {
        repeat(count) { ThreadManager.runOnUiThread { pool.add(make()) } }
    }

    fun obtain(): WebView = pool.poll() ?: make()
}
