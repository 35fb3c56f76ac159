package unnamed

import com.tencent.qqmail.account.model.HostInfo

/** One line of an account's server settings for the developer screens, its fields separated by "|". */
object HostInfoFormatter {
    @JvmStatic
    fun format(email: String?, hostInfo: HostInfo?, imapServer: String?): String =
        listOf("Email: $email", "Host: ${hostInfo?.toSafeString() ?: "-"}", "User: ${hostInfo?.username ?: "-"}", "Imap: ${imapServer ?: "-"}")
            .joinToString("|")
}
