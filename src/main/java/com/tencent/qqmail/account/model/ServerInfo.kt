package com.tencent.qqmail.account.model

/**
 * A candidate pair of mail servers to sign in with: its order (id), where it came from (source: "real", "local_fill",
 * "old_plugin", "old_plugin_admin", "predefined" …) and its receive / send hosts. Equal when these are equal.
 */
data class ServerInfo(
    var id: Int = 0,
    var source: String? = null,
    var recv_info: HostInfo? = null,
    var send_info: HostInfo? = null
) {
    /** Where the server info was filled in (4: the old plugin's admin config). */
    var info_source: Int = 0

    /** The server the sign-in tries first (the old plugin's own). */
    var preferred: Boolean = false

    constructor(id: Int, source: String?, recv_info: HostInfo?, send_info: HostInfo?, preferred: Boolean, info_source: Int) :
        this(id, source, recv_info, send_info) {
        this.preferred = preferred
        this.info_source = info_source
    }

    /** The entry when it names a usable receive server (a host and a port), else null. */
    fun convertInfo(): ServerInfo? {
        val recv = recv_info ?: return null
        return if (!recv.host.isNullOrBlank() && recv.port > 0) this else null
    }

    companion object {
        private val knownDomains = setOf("qq.com", "163.com", "126.com", "yeah.net", "gmail.com", "outlook.com", "hotmail.com", "sina.com", "139.com", "icloud.com", "aliyun.com")

        /** A domain whose servers are well known, so its sign-in needs less connect time. */
        @JvmStatic
        fun isKnownDomain(domain: String?): Boolean = domain != null && domain.lowercase() in knownDomains

        /** A host under one of the well-known domains. */
        @JvmStatic
        fun isKnownHost(info: HostInfo?): Boolean {
            val host = info?.host?.lowercase() ?: return false
            return knownDomains.any { host.endsWith(".$it") }
        }

        /**
         * The usual servers of a domain, numbered from startId: IMAP (imap.domain:993) then POP3 (pop.domain:995),
         * each with SMTP (smtp.domain:465), all over SSL. No domain gives none.
         */
        @JvmStatic
        fun getPredefinedServerInfoList(startId: Int, domain: String?): List<ServerInfo> {
            if (domain.isNullOrBlank()) {
                return emptyList()
            }
            val send = HostInfo("smtp.$domain", 2, 465, 1, domain)
            return listOf(
                ServerInfo(startId, "predefined", HostInfo("imap.$domain", 1, 993, 1, domain), send),
                ServerInfo(startId + 1, "predefined", HostInfo("pop.$domain", 3, 995, 1, domain), send)
            )
        }
    }
}
