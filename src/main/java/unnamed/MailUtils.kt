package unnamed

/** Mail address helpers of the sign-in screens. */
object MailUtils {
    /** The domain of the address (after its last '@', lower case); "" without one. */
    @JvmStatic
    fun getDomain(mail: String?): String = EmailDomainUtil.getDomain(mail)
}
