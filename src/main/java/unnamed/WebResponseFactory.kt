/*
 * urlToFilePath and mimeTypeOf turn a request address into a local file path and a content type.
 * fromFile and createResponse wrap the data as an X5 response.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.File
import java.io.InputStream

/** Responses of the X5 engine's web views made from streams and files. */
object WebResponseFactory {
    /** The address' host and path as a relative file path ("host/path", "index.html" for a directory). */
    fun urlToFilePath(url: String): String {
        val uri = Uri.parse(url)
        val path = uri.path ?: "/"
        return (uri.host ?: "") + if (path.endsWith("/")) path + "index.html" else path
    }

    fun mimeTypeOf(url: String): String {
        // The extension is lowercased first, so "APP.JS" still maps to application/javascript.
        val ext = MimeTypeMap.getFileExtensionFromUrl(url).lowercase()
        return when (ext) {
            "js", "mjs" -> "application/javascript"
            "css" -> "text/css"
            "json" -> "application/json"
            "html", "htm", "" -> "text/html"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
        }
    }

    /**
     * This returns null when the path is missing or is a directory.
     */
    fun fromFile(path: String): WebResourceResponse? =
        File(path).takeIf { it.isFile }?.let { createResponse(it.inputStream(), mimeTypeOf(path)) }

    fun createResponse(data: InputStream, contentType: String, headers: Map<String, String>? = null): WebResourceResponse? {
        // For example, "text/css; charset=gbk" gives the mime "text/css" and the charset "gbk".
        // Without "charset=", the charset is "utf-8".
        val mime = contentType.substringBefore(';').trim().ifEmpty { "text/html" }
        val charset = contentType.substringAfter("charset=", "utf-8").trim()
        return WebResourceResponse(mime, charset, data).apply {
            // The given headers are copied into a new map, and any-origin access is added,
            // replacing any such header passed in.
            responseHeaders = HashMap(headers ?: emptyMap()).apply { put("Access-Control-Allow-Origin", "*") }
        }
    }
}
