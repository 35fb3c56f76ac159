package com.tencent.tdocsdk.api

import android.content.Context
import com.tencent.tdocsdk.container.ContainerWebViewManager
import com.tencent.tdocsdk.database.TimeData
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.web.TDocsWebViewPool
import com.tencent.tdocsdk.web.TDocsWebViewPoolForXWeb
import org.json.JSONObject
import unnamed.WebContainer

/** The documents SDK's entry points for the app: the account, the containers that show documents, snapshots and preloads. */
interface CoreAPI {
    val isAccountLogging: Boolean

    val accountLoginSucceedCallbacks: MutableList<() -> Unit>

    fun onCookieUpdate(cookies: List<Map<String, String>>)

    fun onAccountLogin(
        domain: String,
        uin: String,
        cookies: List<Map<String, String>>,
        userAgent: String,
        isPad: Boolean,
        startWebProcess: Boolean,
        initWebViewServiceConfig: Int
    )

    fun onAccountLogout()

    fun restartPreloadWebViewIfGone()

    fun getSnapshot(
        url: String,
        width: Double,
        height: Double,
        screenStatus: String,
        imageCallback: ((String) -> Unit)?,
        textureCallback: ((Long) -> Unit)?
    )

    fun <C : WebContainer<*>> switchContent(
        url: String,
        arg: Map<String, Any?>?,
        onUsingCachedContainer: ((C) -> Unit)?,
        onLoadContent: ((C) -> Unit)?
    ): C?

    fun setOfflineFeatureChannel(channelOfflineFeature: OfflineFeatureMethodChannel?)

    fun addPreloadTask(domain: String, query: Map<String, Any?>)

    fun handleDatabaseRequest(request: JSONObject, domain: String, callback: ((Any?, TimeData?, String?, String?) -> Unit)?)

    /** Where offline packages and caches are kept (null: the default). */
    fun setupStoragePath(storagePath: String?) {
        if (!storagePath.isNullOrBlank()) {
            OfflineResourceStorageManager.initBaseResourcePath(storagePath)
        }
    }

    /**
     * The signed-in session as another process hands it on (source 2: the web process, which runs the
     * background pages only); the containers start in the main process.
     */
    fun setupImplData(domain: String?, uin: String?, cookies: List<Map<String, String>>, ua: String?, isPad: Boolean, source: Int) {
        onAccountLogin(domain ?: "", uin ?: "", cookies, ua ?: "", isPad, false, if (source == 2) 0x0002 else 0x0001)
    }

    /**
     * A container over the document: the app's web-view and container makers are used for it, then it is the
     * preloaded container that can take the address, else a new one that loads it.
     */
    fun attachWebView(
        url: String,
        baseWebViewFactory: ((Context) -> Any)?,
        containerFactory: ((String) -> WebContainer<*>?)?
    ): WebContainer<*>? {
        @Suppress("UNCHECKED_CAST")
        if (com.tencent.tdocsdk.OfflineSDK.enableXWeb) {
            baseWebViewFactory?.let { TDocsWebViewPoolForXWeb.setBaseWebViewFactory(it as (Context) -> com.tencent.xweb.WebView) }
            containerFactory?.let { ContainerWebViewManager.ContainerRegistry.containerFactoryForXWeb = it }
        } else {
            baseWebViewFactory?.let { TDocsWebViewPool.setBaseWebViewFactory(it as (Context) -> com.tencent.smtt.sdk.WebView) }
            containerFactory?.let { ContainerWebViewManager.ContainerRegistry.containerFactory = it }
        }
        return switchContent<WebContainer<*>>(url, null, null, null)
    }
}
