/*
 * Passes on any request whose method is not GET and lets OfflineResources answer the rest from
 * memory.
 */
package unnamed

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.InputStream

/** Serves offline resources already read from memory (GET requests only). */
class ResourceRequestInterceptor : ResourceInterceptor<WebResourceRequest, WebResourceResponse> {
    override fun intercept(url: String, request: WebResourceRequest?, respond: (String, InputStream) -> WebResourceResponse): WebResourceResponse? {
        // A null request, which has only an address, is treated like a GET and can still be
        // served.
        if (request != null && !request.method.equals("GET", ignoreCase = true)) return null
        return OfflineResources.serveFromMemory(url, respond)
    }
}
