package unnamed

import com.tencent.qqmail.utilities.log.QMLog
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request of a client under its tag: method, address, status and time taken. */
class TagLoggingInterceptor(private val tag: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        QMLog.log(4, tag, "${request.method()} ${request.url()} -> ${response.code()} in ${System.currentTimeMillis() - start} ms")
        return response
    }
}
