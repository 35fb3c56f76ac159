package com.tencent.tdocsdk.web

import android.content.Context
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.utils.ThreadManager
import java.util.concurrent.ConcurrentLinkedQueue

/** Web views made ahead (on the main thread) for the containers; the app's maker makes them when it gave one. */
object TDocsWebViewPool {
    val instance: TDocsWebViewPool
        get() = this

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

    fun acquire(): WebView = pool.poll() ?: make()
}
