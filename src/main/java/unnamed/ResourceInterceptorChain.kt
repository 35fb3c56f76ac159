/*
 * Asks each interceptor, in list order, to answer an address and returns the first non-null
 * response; a companion flag shared by every chain can turn all of them off.
 */
package unnamed

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse

/** The X5 containers' resource loading: the first interceptor that answers serves the address. */
class ResourceInterceptorChain(private val interceptors: List<ResourceInterceptor<WebResourceRequest, WebResourceResponse>>) {
    fun intercept(url: String, request: WebResourceRequest?): WebResourceResponse? {
        if (!allowUseOfflinePackage) return null
        for (interceptor in interceptors) {
            // Each interceptor gets a responder that wraps its stream and mime type through
            // WebResponseFactory; the !! throws if the factory yields null.
            interceptor.intercept(url, request) { mime, data -> WebResponseFactory.createResponse(data, mime)!! }?.let { return it }
        }
        return null
    }

    override fun toString(): String = interceptors.joinToString(prefix = "[", postfix = "]") { LogTagProvider.tagOf(it) }

    companion object {
        @Volatile
        private var allowUseOfflinePackage = true

        fun setAllowUseOfflinePackage(allow: Boolean) {
            allowUseOfflinePackage = allow
        }
    }
}
