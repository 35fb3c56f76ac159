/*
 * Builds and holds the app's OkHttp clients, nearly all copied from one lazily built base client.
 * The base client disables redirects, uses 30 s timeouts, ProxyManager's proxy selector, the
 * SslProvider socket factory and system DNS. Each purpose-specific client copies that base with
 * newBuilder, changes timeouts, TLS checks and interceptors, and is built on first access. The
 * mail request client and the mail SDK client are lateinit and must be created by initClients or
 * their setup methods before the proxy methods touch them. Proxies come from the mail plugin
 * service through callbacks and are stored in companion fields; applying the mail proxy rebuilds
 * the local client around it.
 */
package com.tencent.qqmail.utilities.qmnetwork

import com.tencent.qqmail.account.login.exmail.net.ExmailLoginService
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.osslog.BaseOssClient
import com.tencent.qqmail.xmail.datasource.model.VidAccount
import com.tencent.qqmail.xmail.datasource.model.XMailAccount
import com.tencent.wecomponent.MK
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.mailplugin.api.IMailPluginLocalService
import java.net.Proxy
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.AccountInterceptor
import unnamed.CertificatePinConfig
import unnamed.DeviceInfo
import unnamed.FeatureFlags
import unnamed.NetworkConfig
import unnamed.NetworkDebugInterceptor
import unnamed.ProxyManager
import unnamed.SslConfigProvider
import unnamed.SslProvider
import unnamed.StringUtils2
import unnamed.SystemDns
import unnamed.SystemInfo
import unnamed.TagLoggingInterceptor
import unnamed.XmtlsCookieClient
import unnamed.XmtlsSettings

/**
 * Holds no instance state; every client and proxy lives in the companion object, so all callers
 * share them.
 */
class OKHttpClientFactory {
    companion object {

        /**
         * Client for mail requests; it is replaced, not changed, whenever a proxy is applied or
         * cleared, so a reference a caller kept earlier still uses the old proxy.
         */
        private lateinit var localOkHttpClient: OkHttpClient
        /**
         * Reading it before setupMailSDKClient has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mailSDKClient: OkHttpClient
        /**
         * Last proxy for mail traffic; fetchProxy, applyMailProxy and resetMailProxy set it, and
         * clearProxy nulls it.
         */
        private var proxy: Proxy? = null
        /**
         * Only applyDirectProxy stores it and no client here is rebuilt with it; it is only handed
         * out through getDirectProxy.
         */
        private var directProxy: Proxy? = null
        /**
         * Base for every client below except the mail SDK one. Copies made with newBuilder share
         * its connection pool (up to 5 idle connections kept 2 minutes) unless they set their own,
         * and its two interceptors run before any a copy adds.
         */
        private val defaultClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .followRedirects(false)
                .followSslRedirects(false)
                .proxySelector(ProxyManager.get().proxySelector)
                .connectionPool(ConnectionPool(5, 2, TimeUnit.MINUTES))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .eventListenerFactory(QMHttpEventListener.FACTORY)
                .addInterceptor(NetworkDebugInterceptor())
                .addInterceptor(TagLoggingInterceptor("appwide"))
                .sslSocketFactory(
                    SslProvider.get().serverSocketFactoryWrapper,
                    SslProvider.get().trustManager
                )
                .dns(SystemDns.dns)
                .build()
        }

        /**
         * Limited to HTTP/1.1, so HTTP/2 is never negotiated. Connect and read timeouts drop to 15
         * s while the write timeout keeps the base 30 s.
         */
        val locationHelperClient by lazy {
            defaultClient.newBuilder()
                .protocols(listOf(Protocol.HTTP_1_1))
                .hostnameVerifier(SslProvider.get())
                .sslSocketFactory(SslProvider.get(), SslProvider.get().trustManager)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Timeouts widen to 32 s for connect and 50 s for read and write.
         */
        val woaAuthClient by lazy {
            defaultClient.newBuilder()
                .connectTimeout(32000L, TimeUnit.MILLISECONDS)
                .readTimeout(50000L, TimeUnit.MILLISECONDS)
                .writeTimeout(50000L, TimeUnit.MILLISECONDS)
                .addInterceptor { chain: Interceptor.Chain ->
                    val originRequest: Request = chain.request()
                    // header replaces any User-Agent the caller set, so every request carries this
                    // fixed string with the app base name inserted.
                    val requestBuilder =
                        originRequest.newBuilder()
                            .header(
                                "User-Agent",
                                "Mozilla/5.0 (Linux; Android 10; TAS-AN00 Build/HUAWEITAS-AN00; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/89.0.4389.72 MQQBrowser/6.2 TBS/046026 Mobile Safari/537.36 wxwork/" +
                                        WwUtil.getAppBaseName() +
                                        " ColorScheme/Light MicroMessenger/7.0.1 NetType/WIFI Language/zh Lang/zh"
                            )
                    chain.proceed(requestBuilder.build())
                }
                .followRedirects(false)
                .build()

        }

        /**
         * Same TLS setup and 15 s timeouts as locationHelperClient, but it keeps the base protocol
         * list.
         */
        val sslTestClient by lazy {
            defaultClient.newBuilder()
                .sslSocketFactory(
                    SslProvider.get(),
                    SslProvider.get().trustManager
                )
                .hostnameVerifier(SslProvider.get())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        }

        /**
         * The only derived client that follows redirects, both plain and HTTP-to-HTTPS; the other
         * copies of the base refuse them and hand 3xx responses back to the caller.
         */
        val caldavServiceClient by lazy {
            defaultClient.newBuilder()
                .connectTimeout(32000L, TimeUnit.MILLISECONDS)
                .readTimeout(50000L, TimeUnit.MILLISECONDS)
                .writeTimeout(50000L, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .build()
        }

        /**
         * Uses its own connection pool instead of the base one and a 120 s read timeout; its tag
         * interceptor runs after the base's appwide one.
         */
        val fileUploadClient by lazy {
            defaultClient.newBuilder()
                .connectionPool(ConnectionPool(5, 120, TimeUnit.SECONDS))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .hostnameVerifier(SslProvider.get())
                .addInterceptor(TagLoggingInterceptor("FileUploadManager"))
                .dns(SystemDns.dns)
                .build()
        }

        /**
         * This field and INSTANCE below both expose the companion itself to Java callers, as
         * instance does.
         */
        @JvmField
        val companion: Companion = this

        @JvmField
        val INSTANCE: Companion = this

        /**
         * Returns the value stored last; it is null before any fetch and after clearProxy.
         */
        @JvmStatic
        fun getProxy(): Proxy? {
            return proxy
        }

        /** Takes the proxy that the system chooses for the business mail server; none when it goes direct. */
        fun fetchProxy() {
            proxy = ProxyManager.get().proxySelector.select(java.net.URI.create(unnamed.BizHostProvider.getBizHost().ifEmpty { "http://localhost" }))
                .firstOrNull { it.type() != Proxy.Type.DIRECT }
        }

        fun getDirectProxy(): Proxy? {
            return directProxy
        }

        /**
         * Built on first access, and CertificatePinConfig is read only then, so a pinner that
         * becomes available later is never picked up.
         */
        val exmailLoginClient by lazy {
            val loggingInterceptor = HttpLoggingInterceptor {
                QMLog.log(android.util.Log.INFO, "ExmailLoginService", it)
            }
            // BASIC logs only request and response lines. This interceptor is added before the
            // rewriting one, so the logged URL lacks the query parameters added below.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            defaultClient.newBuilder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor { chain ->
                    val request = chain.request()
                    val newRequest = request.newBuilder()
                    val userAgent = FeatureFlags.getUserAgent()
                    // addQueryParameter appends, so a parameter the caller already set appears
                    // twice instead of being replaced.
                    val httpUrl = request.url().newBuilder()
                        .scheme(request.url().scheme())
                        .host(request.url().host())
                        .addQueryParameter("device_type", "Android")
                        .addQueryParameter(
                            "device_name",
                            ExmailLoginService.model
                        )
                        .addQueryParameter("t", "login_json")
                        .addQueryParameter("ltype", "normal")
                        .addQueryParameter("f", "xhtml")
                        .addQueryParameter("error", "app")
                        .addQueryParameter(
                            "deviceid",
                            ExmailLoginService.osVersion
                        )
                    // Method and body carry over unchanged; removing and then adding User-Agent
                    // leaves exactly one value, the one from FeatureFlags.
                    newRequest.method(request.method(), request.body())
                        .url(httpUrl.build())
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", userAgent)
                    // Both flags are read on every request, so a change takes effect on the next
                    // call without rebuilding the client; the cookie also picks up the current
                    // exmailFreego setting.
                    if (QMNetworkRequest.useExmailXmtls) {
                        newRequest.addHeader("use-xmtls", "1")
                    }
                    if (LaunchLog.freeGoEnabled) {
                        newRequest.addHeader(
                            "Cookie",
                            "free_go_id=471404" + ";freego_minapp_token=true" + ";free_go_proxy=" + QMSettingManager.sharedInstance()
                                .exmailFreego
                        )
                    }
                    chain.proceed(newRequest.build())
                }
                .addInterceptor(NetworkDebugInterceptor())
                .hostnameVerifier(SslProvider.get())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .dns(SystemDns.dns)
                .also {
                    // With no pinner, the builder keeps its default, which pins nothing.
                    val pinner = CertificatePinConfig.getCertificatePinner()
                    if (pinner != null) {
                        it.certificatePinner(pinner)
                    }
                }
                .build()
        }

        /**
         * Unlike createOkHttpClient, this does not build the client on demand, so it throws if
         * setupMailSDKClient has not run.
         */
        fun getMailSdkClient(): OkHttpClient {
            return mailSDKClient
        }

        /**
         * Throws if neither setupLocalClient nor createOkHttpClient has run yet.
         */
        fun getLocalClient(): OkHttpClient {
            return localOkHttpClient
        }

        /**
         * A failure is only logged; the stored proxy and the local client keep their previous
         * values.
         */
        private fun onMailProxyError(httpCode: Int, errorMsg: String) {
            QMLog.i("OKHttpClientFactory", "get mail proxy  error $errorMsg")
        }

        private fun onDirectProxyError(httpCode: Int, errorMsg: String) {
            QMLog.i("OKHttpClientFactory", "get mail proxy direct error $errorMsg")
        }

        /**
         * An explicit proxy overrides the base proxy selector, while a null argument clears it so
         * the selector decides again. localOkHttpClient must already be set.
         */
        private fun applyMailProxy(proxy: Proxy?) {
            QMLog.i("OKHttpClientFactory", "get mail proxy $proxy")
            this.localOkHttpClient =
                this.localOkHttpClient.newBuilder().proxy(proxy).build()
            this.proxy = proxy
        }

        /**
         * Unlike applyMailProxy, this touches no client.
         */
        private fun applyDirectProxy(proxy: Proxy?) {
            QMLog.i("OKHttpClientFactory", "get mail proxy direct $proxy")
            this.directProxy = proxy
        }

        /**
         * The request passes on untouched only when both the stored XmtlsSettings flag and the
         * per-account flag are on; otherwise the chain goes through a TagLoggingInterceptor tagged
         * XMailService.
         */
        private fun interceptXmtls(
            xmtlsEnableLocalSettings: Boolean,
            xmtlsChain: Interceptor.Chain
        ): Response {
            val xmtlsEnable: Boolean = XmtlsSettings.ENABLE.get()
            return if (xmtlsEnable && xmtlsEnableLocalSettings) {
                xmtlsChain.proceed(xmtlsChain.request())
            } else {
                TagLoggingInterceptor("XMailService")
                    .intercept(xmtlsChain)
            }
        }

        /** The factory itself, as callers name it (OKHttpClientFactory.instance). */
        val instance: Companion
            get() = this

        /** A client for the exmail sign-in service: the one mail requests are sent with. */
        fun createClient(): OkHttpClient = createOkHttpClient()

        /** The client mail requests are sent with (the local client, set up on first use). */
        @JvmStatic
        fun createOkHttpClient(): OkHttpClient {
            // Builds the local client on the first call; later calls return the stored one, which
            // proxy changes replace.
            if (!::localOkHttpClient.isInitialized) {
                setupLocalClient()
            }
            return localOkHttpClient
        }

        /** The client a plain fetch goes through (the mail requests' one). */
        fun getClient(): OkHttpClient = createOkHttpClient()

        /**
         * Returns the same client as createOkHttpClient.
         */
        fun getOkHttpClient(): OkHttpClient = createOkHttpClient()

        /**
         * Each call rebuilds from defaultClient, so a proxy applied earlier is dropped while the
         * proxy field keeps its value. Hostname checks and sockets come from SslConfigProvider
         * instead of SslProvider.
         */
        fun setupLocalClient() {
            val sslProvider = SslConfigProvider.get()
            localOkHttpClient = defaultClient
                .newBuilder()
                .connectionPool(ConnectionPool(5, 120, TimeUnit.SECONDS))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .hostnameVerifier(sslProvider)
                .sslSocketFactory(sslProvider, sslProvider.trustManager)
                .addInterceptor(TagLoggingInterceptor("QMHttpUtilKt"))
                .addInterceptor(NetworkDebugInterceptor())
                .build()
        }

        /**
         * The two setups do not depend on each other, but both must run before getMailSdkClient,
         * clearProxy or the proxy callbacks that rebuild the local client.
         */
        fun initClients() {
            setupLocalClient()
            setupMailSDKClient()
        }

        /**
         * Starts from a fresh builder, not defaultClient, so it has no ProxyManager selector,
         * event listener, interceptors or custom DNS. Its pool keeps zero idle connections, so a
         * finished connection is not reused and each request opens a new one.
         */
        fun setupMailSDKClient() {
            mailSDKClient = OkHttpClient.Builder()
                .connectTimeout(
                    NetworkConfig.connectTimeout,
                    TimeUnit.MILLISECONDS
                )
                .readTimeout(50000L, TimeUnit.MILLISECONDS)
                .writeTimeout(50000L, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .sslSocketFactory(
                    SslProvider.get(),
                    SslProvider.get().trustManager
                )
                .hostnameVerifier(SslProvider.get())
                .connectionPool(ConnectionPool(0, 1, TimeUnit.SECONDS))
                .build()
        }

        /**
         * A null result leaves both the client and the stored proxy unchanged; only the log line
         * records it.
         */
        fun resetMailProxy() {
            val xmailPluginService =
                MK.service(
                    IMailPluginLocalService::class.java
                )
            val proxy = xmailPluginService.getProxy(null)
            if (proxy != null) {
                this.localOkHttpClient =
                    this.localOkHttpClient.newBuilder().proxy(proxy).build()
                this.proxy = proxy
            }
            QMLog.i("OKHttpClientFactory", "reset get mail proxy $proxy")
        }

        /**
         * ProxyManager is reset first, and both lateinit clients must already exist. proxy(null)
         * returns each client to its proxy selector rather than forcing a direct connection.
         */
        fun clearProxy() {
            ProxyManager.get().reset()
            this.directProxy = null
            this.proxy = null
            this.localOkHttpClient = this.localOkHttpClient.newBuilder().proxy(null).build()
            this.mailSDKClient = this.mailSDKClient.newBuilder().proxy(null).build()
        }

        /**
         * Results come back through callbacks: successes go to applyMailProxy and
         * applyDirectProxy, and failures are only logged.
         */
        @JvmStatic
        fun fetchMailProxy() {
            QMLog.i("OKHttpClientFactory", "get mail proxy start")
            val xmailPluginService =
                MK.service(
                    IMailPluginLocalService::class.java
                )
            if (xmailPluginService != null) {
                xmailPluginService.getProxy(
                    { proxy -> applyMailProxy(proxy) },
                    { httpCode, errorMsg ->
                        onMailProxyError(
                            httpCode,
                            errorMsg
                        )
                    })
            }
            if (xmailPluginService != null) {
                xmailPluginService.getDirectProxy(
                    { directProxy -> applyDirectProxy(directProxy) },
                    { httpCode, errorMsg ->
                        onDirectProxyError(
                            httpCode,
                            errorMsg
                        )
                    })
            }
        }

        /**
         * Builds a new client on every call, sharing the base pool. Application interceptors run
         * in the order added: the account's cookie interceptor, then the xmtls check, then
         * AccountInterceptor.
         */
        fun createAccountClient(account: XMailAccount, xmtlsEnable: Boolean): OkHttpClient {
            val sslProvider = SslProvider.get()
            return defaultClient
                .newBuilder()
                .addInterceptor(
                    XmtlsCookieClient.XmtlsCookieInterceptor(
                        account
                    )
                )
                .addInterceptor { chain ->
                    interceptXmtls(
                        xmtlsEnable,
                        chain
                    )
                }
                .addInterceptor(AccountInterceptor(account))
                .addNetworkInterceptor { xmtlsChain ->
                    val originRequest = xmtlsChain.request()
                    // As a network interceptor this runs after OkHttp's own header handling, so
                    // removing the header first replaces any default User-Agent OkHttp added
                    // instead of sending two.
                    val requestBuilder = originRequest.newBuilder()

                    //增加user agent
                    val userAgent = StringUtils2.normalize(
                        "MailPluginLocal/" + FeatureFlags.getVersion(false) +
                                "/" + DeviceInfo.getModel() +
                                " " + VidAccount.getDefaultVid() +
                                " " + SystemInfo.getOsName() +
                                " " + BaseOssClient.client +
                                " " + System.getProperty("http.agent") +
                                " " + FeatureFlags.getChannel()
                    )
                    requestBuilder.removeHeader("User-Agent")
                        .addHeader("User-Agent", userAgent)

                    xmtlsChain.proceed(requestBuilder.build())
                }
                .hostnameVerifier(sslProvider)
                .sslSocketFactory(sslProvider, sslProvider.trustManager)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    }
}
