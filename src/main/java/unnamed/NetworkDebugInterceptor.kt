package unnamed

import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.qmnetwork.NetworkConfig
import okhttp3.Interceptor
import okhttp3.Response

/** In the network debug mode, requests carry the test environment's routing cookie (the exmail freego docker). */
class NetworkDebugInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val freego = QMSettingManager.sharedInstance().exmailFreego
        if (!NetworkConfig.isDebug || freego.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        val cookie = request.header("Cookie")
        val value = (if (cookie.isNullOrEmpty()) "" else "$cookie; ") + "free_go_proxy=$freego"
        return chain.proceed(request.newBuilder().header("Cookie", value).build())
    }
}
