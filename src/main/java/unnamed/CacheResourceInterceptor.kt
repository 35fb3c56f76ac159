package unnamed

import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse
import java.io.InputStream

/** The XWeb containers' memory step: offline resources already read (GET requests only). */
class CacheResourceInterceptor : ResourceInterceptor<WebResourceRequest, WebResourceResponse> {
    override fun intercept(url: String, request: WebResourceRequest?, respond: (String, InputStream) -> WebResourceResponse): WebResourceResponse? {
        if (request != null && !request.method.equals("GET", ignoreCase = true)) return null
        return OfflineResources.serveFromMemory(url, respond)
    }
}
