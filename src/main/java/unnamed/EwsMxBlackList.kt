package unnamed

/** The MX hosts whose mail servers are never tried over Exchange (EWS): those of the big free providers. */
object EwsMxBlackList {
    private val hosts = listOf("qq.com", "163.com", "126.com", "gmail.com", "google.com", "yahoo.com", "outlook.com", "hotmail.com")

    @JvmStatic
    fun contains(mx: String?): Boolean {
        if (mx.isNullOrEmpty()) return false
        val host = mx.lowercase().trimEnd('.')
        return hosts.any { host == it || host.endsWith(".$it") }
    }
}
