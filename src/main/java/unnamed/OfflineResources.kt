/*
 * Finds a file in offline storage for a URL, reads it fully into memory, stores the bytes in the
 * memory cache under that URL, and builds a response through the caller's respond function, with
 * the MIME type taken from the URL.
 */
package unnamed

import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.WebResourceMemoryCacheManager
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

/** Serving a file of an offline package (or of the dev packages) for an address, as the interceptors do. */
internal object OfflineResources {
    fun <R> serveFromPackage(url: String, bid: String?, respond: (String, InputStream) -> R, onlyGivenPackage: Boolean): R? {
        // When restricted to one package, a null or empty bid returns null before any lookup.
        if (onlyGivenPackage && bid.isNullOrEmpty()) return null
        val file = OfflineResourceStorageManager.findResource(url, bid) ?: return null
        return serveFile(url, file, respond)
    }

    fun <R> serveFile(url: String, file: File, respond: (String, InputStream) -> R): R {
        val bytes = file.readBytes()
        WebResourceMemoryCacheManager.put(url, bytes)
        return respond(WebResponseFactory.mimeTypeOf(url), ByteArrayInputStream(bytes))
    }

    fun <R> serveFromMemory(url: String, respond: (String, InputStream) -> R): R? =
        WebResourceMemoryCacheManager.get(url)?.let { respond(WebResponseFactory.mimeTypeOf(url), ByteArrayInputStream(it)) }
}
