package com.tencent.qqmail.account.model

import com.google.gson.JsonParser
import com.tencent.wework.foundation.model.pb.MailConfig

/**
 * A mail server of an account: host, protocol (mailtype: 1 IMAP, 2 SMTP, 3 POP3, 4 ActiveSync, 7 Exchange), port,
 * ssl (1 on), the server's domain, and the user name / password / refresh token signing in there
 * (userNameFrom: where the user name came from as the server sent it; 1 = not one to sign in with).
 */
data class HostInfo(
    var host: String?,
    var mailtype: Int,
    var port: Int,
    var ssl: Int,
    var domain: String? = null
) {
    var username: String? = null
    var pwd: String? = null
    var refresh_token: String? = null
    var userNameFrom: Int = 0

    override fun toString(): String = "HostInfo(host=$host, mailtype=$mailtype, port=$port, ssl=$ssl, username=$username)"

    /** The server without the credentials, for reports: host:port, ssl and the protocol's mailtype. */
    fun toSafeString(): String = "$host:$port ssl=$ssl type=$mailtype"

    companion object {
        /** The receive server of an account profile (its JSON "recv_info"); null when the profile has none. */
        @JvmStatic
        fun getRecvHostInfo(profile: String?): HostInfo? = of(profile, "recv_info")

        /** The send server of an account profile (its JSON "send_info"); null when the profile has none. */
        @JvmStatic
        fun getSendHostInfo(profile: String?): HostInfo? = of(profile, "send_info")

        /** The receive server an account's profile signs in at. */
        @JvmStatic
        fun fromProfile(profile: String?): HostInfo? = getRecvHostInfo(profile)

        /** The IMAP server of an account's profile: its receive host when that speaks IMAP, else null. */
        @JvmStatic
        fun imapServerOf(profile: String?): String? = getRecvHostInfo(profile)?.takeIf { it.mailtype == 1 }?.host

        @JvmStatic
        fun fromRecvProfile(profile: String?): HostInfo? = getRecvHostInfo(profile)

        @JvmStatic
        fun fromSendProfile(profile: String?): HostInfo? = getSendHostInfo(profile)

        /** The receive server of the engine's mail config: recvHost, port, ssl and protocol, signed in with user / pwd. */
        @JvmStatic
        fun receiveHostOf(info: MailConfig.MailConfigInfo): HostInfo =
            HostInfo(info.recvHost, mailTypeOf(text(info.protocol)), text(info.port).toIntOrNull() ?: 0, if (text(info.ssl) == "1") 1 else 0, text(info.domain))
                .also { it.username = info.user; it.pwd = info.pwd }

        /** The send (SMTP) server of the engine's mail config, signed in like the receive one. */
        @JvmStatic
        fun sendHostOf(info: MailConfig.MailConfigInfo): HostInfo =
            HostInfo(text(info.smtpServer), 2, text(info.smtpPort).toIntOrNull() ?: 0, if (text(info.smtpSsl) == "1") 1 else 0, text(info.domain))
                .also { it.username = info.user; it.pwd = info.pwd }

        @JvmStatic
        fun fromRecvConfig(info: MailConfig.MailConfigInfo): HostInfo = receiveHostOf(info)

        @JvmStatic
        fun fromSendConfig(info: MailConfig.MailConfigInfo): HostInfo = sendHostOf(info)

        /** The protocol's mailtype: imap 1, smtp 2, pop3 3, activesync 4, exchange 7; 0 unknown. */
        private fun mailTypeOf(protocol: String): Int = when (protocol.lowercase()) {
            "imap" -> 1
            "smtp" -> 2
            "pop", "pop3" -> 3
            "activesync", "eas" -> 4
            "exchange", "ews" -> 7
            else -> 0
        }

        private fun text(bytes: ByteArray?): String = if (bytes == null) "" else String(bytes, Charsets.UTF_8)

        private fun of(profile: String?, key: String): HostInfo? {
            if (profile.isNullOrBlank()) {
                return null
            }
            return try {
                val json = JsonParser.parseString(profile).asJsonObject.getAsJsonObject(key) ?: return null
                com.tencent.qqmail.utilities.GsonUtil.gson.fromJson(json, HostInfo::class.java)
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
