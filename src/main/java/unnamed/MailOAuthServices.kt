package unnamed

import stubs.mail.MailOAuthServer

/**
 * The mail OAuth calls the app makes (the mail OAuth server answers): trade the code of a sign-in, or a refresh
 * token, for tokens. The answer comes as (info, 0, "") or (null, an error code, its text) on a background thread.
 */
class MailOAuthServices private constructor() {

    /** An OAuth answer: errorCode 0 or the server's OAuth error (OAuthTokenErrorType), and the tokens as bytes. */
    class OAuthInfo(
        val errorCode: Int,
        val accessToken: ByteArray,
        val refreshToken: ByteArray,
        val tokenType: ByteArray
    )

    fun getLocalMailOAuthInfoWithCode(code: String, callback: (OAuthInfo?, Int, String?) -> Unit) {
        BackgroundExecutor.runInBackground {
            answer(MailOAuthServer.get().exchange(code), callback)
        }
    }

    fun getLocalMailOAuthRefreshInfoWithRefreshToken(refreshToken: String, callback: (OAuthInfo?, Int, String?) -> Unit) {
        BackgroundExecutor.runInBackground {
            val grant = MailOAuthServer.get().refresh(refreshToken)
            if (grant == null) {
                // The server knows no such token: it answers with its re-auth error.
                callback(OAuthInfo(REAUTH, ByteArray(0), ByteArray(0), ByteArray(0)), 0, "")
            } else {
                answer(grant, callback)
            }
        }
    }

    private fun answer(grant: MailOAuthServer.Grant?, callback: (OAuthInfo?, Int, String?) -> Unit) {
        if (grant == null) {
            callback(null, INVALID_CODE, "invalid code")
        } else {
            callback(OAuthInfo(0, grant.accessToken.toByteArray(), grant.refreshToken.toByteArray(), grant.tokenType.toByteArray()), 0, "")
        }
    }

    companion object {
        private const val REAUTH = 1
        private const val INVALID_CODE = -1
        private val INSTANCE = MailOAuthServices()

        @JvmStatic
        fun get(): MailOAuthServices = INSTANCE
    }
}
