package unnamed

object UrlParamUtils {
    /** The address with the "key=value" parameter added to its query, before any fragment. */
    fun addParamToUrl(url: String, param: String): String {
        val hash = url.indexOf('#')
        val base = if (hash >= 0) url.substring(0, hash) else url
        val fragment = if (hash >= 0) url.substring(hash) else ""
        val sep = if (!base.contains('?')) "?" else if (base.endsWith("?") || base.endsWith("&")) "" else "&"
        return base + sep + param + fragment
    }
}

/** The address without its query and fragment, for log lines (tickets and keys stay out of the log). */
fun String.logSafe(): String = substringBefore('#').substringBefore('?')
