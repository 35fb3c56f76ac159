package unnamed

/** Tells kinds of mail addresses apart: a Tencent business (qiye) mailbox is one under exmail's domains. */
object MailTypeChecker {
    @JvmStatic
    fun isQiyeMail(mail: String?): Boolean {
        val domain = mail?.substringAfter('@', "")?.lowercase() ?: return false
        return domain == "exmail.qq.com" || domain.endsWith(".exmail.qq.com")
    }
}
