/*
 * Answers a request from the page-saved copy when OfflineManager has one for the exact url.
 * Otherwise it returns null, so the request is not served here.
 */
package com.tencent.tdocsdk.offline.interceptors

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.offline.OfflineManager
import java.io.InputStream
import unnamed.ResourceInterceptor

/** Serves a document the page saved for offline reading (manualSaveDocData) at its address. */
class ManualCacheResourceInterceptor : ResourceInterceptor<WebResourceRequest, WebResourceResponse> {
    override fun intercept(url: String, request: WebResourceRequest?, respond: (String, InputStream) -> WebResourceResponse): WebResourceResponse? =
        ManualCache.serve(OfflineSDK.getManager(OfflineManager::class.java), url, respond)
}

internal object ManualCache {
    fun <R> serve(manager: OfflineManager, url: String, respond: (String, InputStream) -> R): R? {
        val saved = manager.manualCacheOf(url) ?: return null
        // The mime type defaults to text/html, and the saved data string becomes the body, encoded
        // as UTF-8. A record without data serves an empty body.
        return respond(saved.optString("mimeType", "text/html"), saved.optString("data").byteInputStream())
    }
}
