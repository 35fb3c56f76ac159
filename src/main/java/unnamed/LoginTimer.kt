package unnamed

/** Times the meeting SDK's sign-in (uptime milliseconds): the token fetch, the SDK's set-up and the login. */
object LoginTimer {
    private var tokenStart = 0L
    private var sdkReady = 0L
    private var loginStart = 0L
    private var loginEnd = 0L

    @JvmStatic
    fun startTokenTimer(now: Long) {
        tokenStart = now
        sdkReady = 0L
    }

    @JvmStatic
    fun markSdkReady(now: Long) {
        sdkReady = now
    }

    @JvmStatic
    fun startLoginTimer(now: Long) {
        loginStart = now
        loginEnd = 0L
    }

    @JvmStatic
    fun stopLoginTimer(now: Long) {
        loginEnd = now
    }

    /** How long the last login took; 0 while it has not ended. */
    @JvmStatic
    fun loginCostMillis(): Long = if (loginEnd >= loginStart && loginStart > 0) loginEnd - loginStart else 0L
}
