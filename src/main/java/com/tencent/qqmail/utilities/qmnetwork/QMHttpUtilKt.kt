/*
 * Sends one QMNetworkRequest synchronously over OkHttp and reports the outcome through the
 * request's own notify callbacks, with helpers that build cookies on a fixed domain. send builds
 * the request from the URL, User-Agent, an optional HTTP proxy with Basic proxy auth, a joined
 * Cookie header, extra headers and a form or multipart body. It then executes the request and maps
 * the reply to success, error or a single delayed retry. The request's autoRetry flag links a
 * first attempt to its retry: it is cleared before the retry is queued, so the retried call
 * reports its result and cannot retry again. sendObservable and sendDeferred wrap send in RxJava,
 * turning a null result into an error.
 */
package com.tencent.qqmail.utilities.qmnetwork

import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.osslog.wexinosslog.BaseReportData
import com.tencent.qqmail.utilities.osslog.wexinosslog.ReportAction
import com.tencent.qqmail.utilities.osslog.wexinosslog.ReportModule
import okhttp3.Cookie
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.Route
import okio.BufferedSink
import rx.Observable
import unnamed.BackgroundExecutor
import unnamed.CgiReporter
import unnamed.SchedulerProvider
import unnamed.StringUtils2
import unnamed.UserAgentUtil
import java.net.InetSocketAddress
import java.net.Proxy

object QMHttpUtilKt {

    /**
     * Any request whose URL contains this string is neither retried on server errors nor reported
     * to CgiReporter, so the reporting call never reports or retries itself.
     */
    private const val BIZ_REPORT_URL = "https://report.example/cube/report/reportbizdata?f=json"

    /**
     * Builds three cookies on the domain used by createCookie; a null exmailFreego setting becomes
     * an empty value through createCookieWithDomain.
     */
    @JvmStatic
    fun createFreegoCookies(): ArrayList<Cookie> {
        val cookies = ArrayList<Cookie>()
        cookies.add(createCookie("free_go_id", "YOUR_FREE_GO_ID"))
        cookies.add(createCookie("free_go_proxy", QMSettingManager.sharedInstance().exmailFreego))
        cookies.add(createCookie("freego_minapp_token", "true"))
        return cookies
    }

    @JvmStatic
    fun createCookie(name: String, value: String?): Cookie {
        return createCookieWithDomain(name, value, "i.mail.example")
    }

    /**
     * A null value is turned into an empty string, so the builder always receives a string.
     */
    @JvmStatic
    fun createCookieWithDomain(name: String, value: String?, domain: String): Cookie {
        return Cookie.Builder().name(name).value(value ?: "").domain(domain).build()
    }

    /**
     * Runs the call on the current thread and returns the parsed response when the reply is 2xx.
     * It returns null on an error reply, on a failure before parsing, and when a retry is
     * scheduled. Every callback goes to networkRequest, and notifyComplete fires once per call
     * except on the attempt that schedules a retry.
     */
    @JvmStatic
    fun send(networkRequest: QMNetworkRequest): QMNetworkResponse? {
        var response: Response? = null
        var qmResponse: QMNetworkResponse? = null
        val requestUrl = networkRequest.requestUrl
        // The factory's client is used as is unless a proxy is set; in that case a derived client
        // is built for this call only.
        var client: OkHttpClient = OKHttpClientFactory.createOkHttpClient()

        // Cleared only when a retry is queued, so completion is signalled by the retried attempt
        // instead of this one.
        var shouldNotifyComplete = true
        // Holds any failure from building, executing or handling the call, so that it is reported
        // as a single error after the main block.
        var exception: Throwable? = null
        try {
            networkRequest.notifyBeforeSend()
            val request = Request.Builder().url(requestUrl)
            request.addHeader("User-Agent", UserAgentUtil.getUserAgent())
            // The proxy authenticator is only invoked when the proxy answers with an
            // authentication challenge.
            if (networkRequest.proxy != null) {
                val proxyHost = networkRequest.proxy.proxyHost
                val proxyPort = networkRequest.proxy.proxyPort
                val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(proxyHost, proxyPort))
                client = client.newBuilder()
                        .proxy(proxy)
                        .proxyAuthenticator { route, resp -> buildProxyAuthRequest(networkRequest, route, resp) }
                        .build()
            }
            val cookies = networkRequest.cookies
            if (cookies != null) {
                // Cookies are joined as name=value pairs with a bare ';', so a=1 and b=2 give
                // "a=1;b=2"; an empty list still adds an empty Cookie header.
                val headerValue = StringBuilder()
                cookies.forEachIndexed { index, cookie ->
                    headerValue.append("${cookie.name()}=${cookie.value()}")
                    if (index < cookies.size - 1) {
                        headerValue.append(';')
                    }
                }
                request.addHeader("Cookie", headerValue.toString())
            }
            networkRequest.headers.forEach { (key, value) -> request.addHeader(key, value) }
            // Stays 0 for methods other than POST and MULTIPART, which are sent as OkHttp's
            // default GET with no body.
            var totalBytesExpectedToWrite: Long = 0
            when (networkRequest.method) {
                QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST -> {
                    // A missing body is sent as an empty form body of length 0.
                    val body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), networkRequest.body?.bytes ?: "".toByteArray())
                    totalBytesExpectedToWrite = body.contentLength()
                    request.post(body)
                }
                QMNetworkRequest.QMHttpMethod.QMHttpMethod_MULTIPART -> {
                    val builder = MultipartBody.Builder()
                    // With allowRedirect set, the parts come from formParts as raw bytes. Each
                    // part reports length -1, which makes the whole multipart body report -1 as
                    // well.
                    if (networkRequest.allowRedirect) {
                        networkRequest.formParts?.forEach { pair ->
                            val part = MultipartBody.Part.createFormData(pair.first, null, object : RequestBody() {
                                override fun contentType(): MediaType? {
                                    return null
                                }

                                override fun contentLength(): Long {
                                    return -1
                                }

                                override fun writeTo(sink: BufferedSink) {
                                    sink.write(pair.second, 0, pair.second.size)
                                }
                            })
                            builder.addPart(part)
                        }
                    } else {
                        // Otherwise the body text is split like a query string: "a=1&b=x=y" yields
                        // parts a=1 and b=x=y, and pieces without '=' are dropped. Values are not
                        // URL-decoded.
                        networkRequest.body?.toString()?.split("&")?.forEach { param ->
                            val kv = param.split("=", limit = 2)
                            if (kv.size == 2) {
                                builder.addFormDataPart(kv[0], kv[1])
                            }
                        }
                    }
                    // File contents are read fully into memory before the call is made.
                    networkRequest.files?.forEach { fileEntity ->
                        builder.addFormDataPart(fileEntity.fieldName, fileEntity.fileName, RequestBody.create(MediaType.parse("application/octet-stream"), fileEntity.file.readBytes()))
                    }
                    val requestBody = builder.setType(MultipartBody.FORM).build()
                    totalBytesExpectedToWrite = requestBody.contentLength()
                    request.post(requestBody)
                }
                else -> { }
            }
            response = client.newCall(request.build()).execute()
            // Upload progress is reported once, after the whole call finishes, with sent and
            // expected both set to the computed size.
            if (QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST == networkRequest.method || QMNetworkRequest.QMHttpMethod.QMHttpMethod_MULTIPART == networkRequest.method) {
                networkRequest.notifySendData(totalBytesExpectedToWrite, totalBytesExpectedToWrite)
            }

            if (response.isSuccessful) {
                // A cleared autoRetry flag marks this call as the retry of an earlier 5xx, so its
                // outcome is reported as a retry success.
                if (!networkRequest.autoRetry && !requestUrl.contains(BIZ_REPORT_URL)) {
                    QMLog.log(4, "QMHttpUtilKt", "retry request success url: $requestUrl")
                    CgiReporter.instance.report(BaseReportData().apply {
                        module = ReportModule.MODULE_BIZCGI.module
                        action = ReportAction.ACTION_CGI_HTTP_RETRY.action
                        expand = "success"
                        status = response.code()
                        cgiName = CgiReporter.instance.cgiName(requestUrl)
                    })
                }
                // Only the media type is kept: "text/html; charset=utf-8" becomes "text/html", and
                // a missing header becomes "".
                var contentType = response.header("content-type")
                contentType = contentType?.split(";")?.firstOrNull() ?: ""
                qmResponse = QMNetworkResponse(contentType, response.headers().toMultimap())
                // redirectEnabled chooses raw bytes over a decoded string for the body.
                if (networkRequest.redirectEnabled) {
                    qmResponse.setResponseBytes(response.body()?.bytes())
                } else {
                    qmResponse.setResponseString(response.body()?.string())
                }
                networkRequest.notifyReceiveHeader(qmResponse.responseHeaders)
                networkRequest.notifySuccess(qmResponse)
            } else if (response.code() < 500 || !networkRequest.autoRetry || requestUrl.contains(BIZ_REPORT_URL)) {
                // This branch covers codes below 500, any failure when autoRetry is already off,
                // and any failure of the report URL. Reaching it with autoRetry off reports a
                // retry error before notifyError.
                if (!networkRequest.autoRetry && !requestUrl.contains(BIZ_REPORT_URL)) {
                    QMLog.log(4, "QMHttpUtilKt", "retry request error, url: ${requestUrl}, httpCode: ${response.code()}")
                    CgiReporter.instance.report(BaseReportData().apply {
                        module = ReportModule.MODULE_BIZCGI.module
                        action = ReportAction.ACTION_CGI_HTTP_RETRY.action
                        expand = "error"
                        status = response.code()
                        cgiName = CgiReporter.instance.cgiName(requestUrl)
                    })
                }
                // Error type 2 carries the HTTP code and the response body text.
                networkRequest.notifyError(null, QMNetworkError(2, response.code(), response.body()?.string() ?: "", requestUrl))
            } else {
                // Server error: retry once after a delay, completion is left to the retried request
                shouldNotifyComplete = false
                // Reached only on a code of 500 or more, with autoRetry still on and a URL other
                // than the report URL.
                QMLog.log(4, "QMHttpUtilKt", "go retry request, url: ${requestUrl}, httpCode: ${response.code()}")
                CgiReporter.instance.report(BaseReportData().apply {
                    module = ReportModule.MODULE_BIZCGI.module
                    action = ReportAction.ACTION_CGI_HTTP_RETRY.action
                    expand = "retry"
                    status = response.code()
                    cgiName = CgiReporter.instance.cgiName(requestUrl)
                })
                // Clearing the flag before scheduling means the retried send cannot schedule
                // another retry for a 5xx.
                networkRequest.disableAutoRetry()
                // The retry runs on the background executor after 3000 ms and calls send again
                // with the same request object, so its callbacks reach the same listeners.
                BackgroundExecutor.postDelayed(Runnable {
                    retryRequest(requestUrl, networkRequest)
                }, 3000)
            }
        } catch (th: Throwable) {
            exception = th
        }
        try {
            // A thrown failure is reported as error type 2 with code -1 and the exception message.
            // If it was thrown from within notifySuccess, the request receives both success and
            // error.
            if (exception != null) {
                QMLog.logThrowable(6, "QMHttpUtilKt", "request failed! url: $requestUrl", exception)
                networkRequest.notifyError(null, QMNetworkError(2, -1, exception.message ?: "", requestUrl))
            }
        } finally {
            // The response is closed in every path, including after its body has been read.
            if (shouldNotifyComplete) {
                networkRequest.notifyComplete(null, null)
            }
            response?.close()
        }

        return qmResponse
    }

    /**
     * Called by OkHttp on a proxy authentication challenge. The credentials are joined as
     * user:password, encoded by StringUtils2.base64Encode and set as a Basic header on a copy of
     * the challenged request.
     */
    private fun buildProxyAuthRequest(networkRequest: QMNetworkRequest, route: Route?, response: Response): Request {
        val proxyAuth = "${networkRequest.proxy.proxyUserName}:${networkRequest.proxy.proxyPassword}"
        val proxyAuthBytes = proxyAuth.toByteArray()
        val proxyAuthorization = StringUtils2.base64Encode(proxyAuthBytes, proxyAuthBytes.size)

        return response.request().newBuilder().header("Proxy-Authorization", "Basic $proxyAuthorization").build()
    }

    /**
     * Logs and resends the same request; its return value is dropped, so the result is only seen
     * through the request's callbacks.
     */
    private fun retryRequest(requestUrl: String, networkRequest: QMNetworkRequest) {
        QMLog.log(4, "QMHttpUtilKt", "retry request: $requestUrl")
        send(networkRequest)
    }

    /**
     * defer makes send run once per subscription rather than at call time, and subscribeOn moves
     * that blocking call onto the network scheduler.
     */
    @JvmStatic
    fun sendObservable(networkRequest: QMNetworkRequest): Observable<QMNetworkResponse> {
        return Observable.defer({ sendDeferred(networkRequest) }).subscribeOn(SchedulerProvider.network())
    }

    /**
     * A null from send covers error replies, failures and a queued retry; it becomes an error
     * carrying an empty Throwable with no message.
     */
    fun sendDeferred(networkRequest: QMNetworkRequest): Observable<QMNetworkResponse> {
        return send(networkRequest)?.run {
            Observable.just(this)
        } ?: run {
            Observable.error(Throwable())
        }
    }
}
