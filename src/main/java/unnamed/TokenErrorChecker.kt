package unnamed

/** Whether a meeting SDK sign-in error says that its token is no longer good (so a fresh one is to be fetched). */
object TokenErrorChecker {
    /** The SDK's codes for a token that expired or that it does not take. */
    private val TOKEN_ERRORS = setOf(10001, 10002, 10003)

    @JvmStatic
    fun isTokenError(code: Int): Boolean = code in TOKEN_ERRORS
}
