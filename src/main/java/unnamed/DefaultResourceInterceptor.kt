package unnamed

import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse
import java.io.InputStream

/** The XWeb containers' last step: the address from any offline package that holds it. */
class DefaultResourceInterceptor : ResourceInterceptor<WebResourceRequest, WebResourceResponse> {
    override fun intercept(url: String, request: WebResourceRequest?, respond: (String, InputStream) -> WebResourceResponse): WebResourceResponse? =
        OfflineResources.serveFromPackage(url, null, respond, onlyGivenPackage = false)
}
