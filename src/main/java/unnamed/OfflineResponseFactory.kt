/*
 * Builds XWeb responses; the path and MIME helpers delegate to WebResponseFactory.
 */
package unnamed

import com.tencent.xweb.WebResourceResponse
import java.io.File
import java.io.InputStream

/** Responses of the XWeb engine's web views made from streams and files. */
object OfflineResponseFactory {
    fun getRelativePath(url: String): String = WebResponseFactory.urlToFilePath(url)

    fun getMimeType(url: String): String = WebResponseFactory.mimeTypeOf(url)

    /**
     * Null when the path is not an existing regular file.
     */
    fun fromFile(path: String): WebResourceResponse? =
        File(path).takeIf { it.isFile }?.let { createResponse(it.inputStream(), getMimeType(path)) }

    fun createResponse(data: InputStream, contentType: String, headers: Map<String, String>? = null): WebResourceResponse? {
        // For "text/css; charset=gbk" the MIME type is text/css and the charset is gbk. With no
        // charset part, utf-8 is used, and an empty type becomes text/html.
        val mime = contentType.substringBefore(';').trim().ifEmpty { "text/html" }
        val charset = contentType.substringAfter("charset=", "utf-8").trim()
        return WebResourceResponse(mime, charset, data).apply {
            responseHeaders = HashMap(headers ?: emptyMap()).apply { put("Access-Control-Allow-Origin", "*") }
        }
    }
}
