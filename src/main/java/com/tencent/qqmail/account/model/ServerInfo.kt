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

    /** The entry when it names a usable receive server (a host and a port), else null. */
    fun convertInfo(): ServerInfo? {
        val recv = recv_info ?: return null
        return if (!recv.host.isNullOrBlank() && recv.port > 0) this else null
    }

    companion object {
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
