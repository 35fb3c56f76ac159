/*
 * API client bound to one mail account. Requests go to a fixed base URL through an OkHttp client
 * that OKHttpClientFactory builds for that account. The nested XmtlsCookieInterceptor turns a
 * request's cookie-type header into a Cookie header, choosing among password, commkey,
 * commkey-check, session-less and session cookies by the header's value. Each cookie builder reads
 * the account's credentials and XmtlsSettings.ENABLE at call time, and changes its format
 * depending on whether the account is a VidAccount.
 */
package unnamed

import android.text.TextUtils
import com.tencent.qqmail.utilities.qmnetwork.OKHttpClientFactory
import com.tencent.qqmail.xmail.datasource.model.VidAccount
import com.tencent.qqmail.xmail.datasource.model.XMailAccount
import java.io.IOException
import java.net.URLEncoder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class XmtlsCookieClient(
    var account: XMailAccount
) : BaseApiApi() {

    /**
     * Built once per instance from the account, and the client property returns this same instance
     * on every access.
     */
    private val okHttpClient = OKHttpClientFactory.createAccountClient(account, true)
    companion object {
    }

    var enabled = true

    override val baseUrl: String
        get() = "https://gateway.example"

    override val client: OkHttpClient
        get() = okHttpClient

    class XmtlsCookieInterceptor(private val account: XMailAccount) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()

            // Scans header names for cookie-type, so requests without it pass through unchanged.
            // An unknown value falls back to the session cookie; for example, cookie-type: other
            // yields buildSidCookie().
            val headerNames = request.headers().names()
            for (name in headerNames) {
                if (name == "cookie-type") {
                    val cookieHeader =
                        when (request.headers()[name]) {
                            "app-pwd" -> buildPasswordCookie()
                            "app-commkey-check" -> buildCommkeyCheckCookie()
                            "app-commkey" -> buildCommkeyCookie()
                            "no-session" -> "xm_req_type=app"
                            else -> buildSidCookie()
                        }
                    // The marker header is removed so only the built Cookie header is sent on.
                    builder.removeHeader("cookie-type").addHeader("Cookie", cookieHeader)
                }
            }
            val response = chain.proceed(builder.build())
            return response
        }

        /**
         * With ENABLE on, the request type names the account kind and auth method, and only the
         * password hash is sent, as the ticket tag. With it off, the type is plain app and the
         * password itself is added as well. Example: a non-Vid account with ENABLE off yields
         * xm_req_type=app;xm_uin=U;xm_uin_pwd=P;xm_ticket_tag=H.
         */
        fun buildPasswordCookie(): String {
            return when {
                XmtlsSettings.ENABLE.get() -> when (account) {
                    is VidAccount -> "xm_req_type=app-vid-pwd" +
                            ";xm_vid=${(account as VidAccount).xmailUin}" +
                            ";xm_ticket_tag=${account.xmailPwdHash}"

                    else -> "xm_req_type=app-uin-pwd" +
                            ";xm_uin=${account.xmailUin}" +
                            ";xm_ticket_tag=${account.xmailPwdHash}"
                }

                else -> when (account) {
                    is VidAccount -> "xm_req_type=app" +
                            ";xm_vid=${(account as VidAccount).xmailUin}" +
                            ";xm_vid_pwd=${(account as VidAccount).xmailPwd}" +
                            ";xm_ticket_tag=${account.xmailPwdHash}"

                    else -> "xm_req_type=app" +
                            ";xm_uin=${account.xmailUin}" +
                            ";xm_uin_pwd=${account.xmailPwd}" +
                            ";xm_ticket_tag=${account.xmailPwdHash}"
                }
            }
        }

        fun buildCommkeyCookie(): String {
            return if (XmtlsSettings.ENABLE.get()) {
                "xm_req_type=app-commkey"
            } else {
                "xm_req_type=app"
            }
        }

        /**
         * Always carries the uin, whatever the ENABLE setting or account kind.
         */
        fun buildCommkeyCheckCookie(): String {
            return "xm_req_type=app-commkey;xm_uin=${account.xmailUin}"
        }

        /**
         * Follows the same pattern as buildPasswordCookie, using the session id and its hash. For
         * non-Vid accounts the user and sid cookies are appended after a semicolon, which leaves a
         * trailing semicolon when buildUserAndSidCookies returns empty.
         */
        fun buildSidCookie(): String {
            return when {
                XmtlsSettings.ENABLE.get() -> when (account) {
                    is VidAccount -> "xm_req_type=app-vid-sid" +
                            ";xm_vid=${(account as VidAccount).xmailUin}" +
                            ";xm_ticket_tag=${account.xmailSidHash}"

                    else -> "xm_req_type=app-uin-sid" +
                            ";xm_uin=${account.xmailUin}" +
                            ";xm_ticket_tag=${account.xmailSidHash}" +
                            ";${buildUserAndSidCookies()}"
                }

                else -> when (account) {
                    is VidAccount -> "xm_req_type=app" +
                            ";xm_vid=${(account as VidAccount).xmailUin}" +
                            ";xm_vid_sid=${(account as VidAccount).xmailSid}" +
                            ";xm_ticket_tag=${account.xmailSidHash}"

                    else -> "xm_req_type=app" +
                            ";xm_uin=${account.xmailUin}" +
                            ";xm_uin_sid=${account.xmailSid}" +
                            ";xm_ticket_tag=${account.xmailSidHash}" +
                            ";${buildUserAndSidCookies()}"
                }
            }
        }

        /**
         * Only for direct-login accounts. It scans account.cookies for qm_username and sid, trims
         * characters up to space, URL-encodes sid as UTF-8, and stops once both are found. A
         * cookie that is never found stays null and appears as null in the result. Other accounts
         * get an empty string.
         */
        fun buildUserAndSidCookies(): String {
            if (account.directLoginEnabled) {
                var userNameCookie: String? = null
                var sidCookie: String? = null
                for (cookie in account.cookies) {
                    if (cookie.name() == "qm_username") {
                        userNameCookie = "qm_username=" + cookie.value().trim { it <= ' ' }
                    } else if (cookie.name() == "sid") {
                        sidCookie = "sid=" + URLEncoder.encode(cookie.value().trim { it <= ' ' }, "utf-8")
                    }
                    if (!TextUtils.isEmpty(userNameCookie) && !TextUtils.isEmpty(sidCookie)) {
                        // 两个cookie都已经获得，退出遍历
                        break
                    }
                }
                return "$userNameCookie;$sidCookie"
            }

            return ""
        }
    }
}
