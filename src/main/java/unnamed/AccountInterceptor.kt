package unnamed

import com.tencent.qqmail.xmail.datasource.model.XMailAccount
import okhttp3.Interceptor
import okhttp3.Response

/** Names the mail account a request is made for (header "xm_account"), so the server's answer can be tied to it. */
class AccountInterceptor(private val account: XMailAccount) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("xm_account", account.emailAddress ?: "").build())
}
