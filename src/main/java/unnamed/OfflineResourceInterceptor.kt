/*
 * Looks the address up in every offline package, since no package id is given and onlyGivenPackage
 * is false. Returns null when no package holds it.
 */
package unnamed

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.InputStream

/** Serves the address from any offline package that holds it. */
class OfflineResourceInterceptor : ResourceInterceptor<WebResourceRequest, WebResourceResponse> {
    override fun intercept(url: String, request: WebResourceRequest?, respond: (String, InputStream) -> WebResourceResponse): WebResourceResponse? =
        OfflineResources.serveFromPackage(url, null, respond, onlyGivenPackage = false)
}
