package unnamed

import okhttp3.Headers

object HeaderConverter {
    fun toHeaders(headers: Map<String, String>): Headers = Headers.of(headers)

    /** One value a name (the last when it repeats). */
    fun toMap(headers: Headers): Map<String, String> = headers.names().associateWith { headers.get(it) ?: "" }
}
