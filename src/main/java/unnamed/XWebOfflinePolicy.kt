/*
 * Serves XWeb resource requests from interceptors in list order, building each response from the
 * interceptor's MIME type and data.
 */
package unnamed

import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse

/** The XWeb containers' resource loading: the first interceptor that answers serves the address. */
class XWebOfflinePolicy(private val interceptors: List<ResourceInterceptor<WebResourceRequest, WebResourceResponse>>) {
    fun handleRequest(url: String, request: WebResourceRequest?): WebResourceResponse? {
        // This is a process-wide switch: while it is off, every request returns null and the
        // engine loads normally.
        if (!allowUseOfflinePackage) return null
        for (interceptor in interceptors) {
            // The first non-null answer is returned at once; later interceptors are not asked.
            interceptor.intercept(url, request) { mime, data -> OfflineResponseFactory.createResponse(data, mime)!! }?.let { return it }
        }
        return null
    }

    companion object {
        @Volatile
        private var allowUseOfflinePackage = true

        fun setAllowUseOfflinePackage(allow: Boolean) {
            allowUseOfflinePackage = allow
        }
    }
}
