package com.tencent.qqmail.account.model

import com.google.gson.JsonParser

/**
 * A mail server of an account: host, protocol (mailtype: 1 IMAP, 2 SMTP, 3 POP3, 4 ActiveSync, 7 Exchange), port,
 * ssl (1 on), the server's domain, and the user name / password / refresh token signing in there.
 */
class HostInfo(
    var host: String?,
    var mailtype: Int,
    var port: Int,
    var ssl: Int,
    var domain: String? = null
) {
    var username: String? = null
    var pwd: String? = null
    var refresh_token: String? = null

    override fun toString(): String = "HostInfo(host=$host, mailtype=$mailtype, port=$port, ssl=$ssl, username=$username)"

    companion object {
        /** The receive server of an account profile (its JSON "recv_info"); null when the profile has none. */
        @JvmStatic
        fun getRecvHostInfo(profile: String?): HostInfo? = of(profile, "recv_info")

        /** The send server of an account profile (its JSON "send_info"); null when the profile has none. */
        @JvmStatic
        fun getSendHostInfo(profile: String?): HostInfo? = of(profile, "send_info")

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
