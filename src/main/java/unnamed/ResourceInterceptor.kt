package unnamed

import java.io.InputStream

/** One step of a container's resource loading: answers an address itself (through respond) or passes (null). */
interface ResourceInterceptor<Q, R> {
    fun intercept(url: String, request: Q?, respond: (mimeType: String, data: InputStream) -> R): R?
}
