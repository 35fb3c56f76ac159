/*
 * Sets up an offline document-package SDK once per process and gives callers helpers to create and
 * release its web view containers and to update packages. The first init call either just logs in,
 * when the useOfflineSdk flag is off, or builds an OfflineSDKConfig and starts OfflineSDK on an IO
 * coroutine. That coroutine then sets initialized, registers the offline feature channel and posts
 * onInitComplete to the main thread. isOfflineReady and updatePackage depend on the state written
 * here: the initialized flag and basePath, the directory downloads are written to.
 */
package com.tencent.wework.office.sdk

import android.app.Application
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.container.ContainerWebView
import com.tencent.tdocsdk.container.ContainerWebViewForXWeb
import com.tencent.tdocsdk.core.OfflineSDKConfig
import com.tencent.tdocsdk.offline.OfflinePackageDownloader
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.doccommon.utils.SSLOkHttpUtils
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.xweb.WebView as XWebView
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.AccountManager3
import unnamed.AppContext
import unnamed.BuildEnv
import unnamed.ConfigFlag
import unnamed.OfflineDocumentTypes
import unnamed.SslConfigProvider
import unnamed.WwLog

object TenOfficeSDKManager {
    /**
     * Returns the object itself, so callers can use an instance-style accessor.
     */
    val instance: TenOfficeSDKManager
        get() = this

    private const val TAG = "TenOffice.SDKHelper"

    /**
     * 离线包SDK是否开启初始化流程，整个应用生命周期只初始化一次
     */
    private val initStarted = AtomicBoolean(false)
    /**
     * 离线包SDK是否初始化完成
     */
    private val initialized = AtomicBoolean(false)

    /**
     * 是否使用离线包SDK
     */
    val useOfflineSdk = ConfigFlag<Boolean>(flagName = "tencent_office_use_offline_sdk", dv = true)
    /**
     * 离线包的下载和保存路径
     */
    private var basePath = ""
    /**
     * 预初始化WebView数目，仅在初始化日志中输出
     */
    private var preInitWebCount = 3

    /**
     * 删除离线包下载的路径所有文件
     */
    fun deleteBaseDirectory() {
        // basePath is only set by an init call made while the flag is on, so before that, or if
        // that never happens, this does nothing.
        if (basePath.isNotEmpty()) {
            FileUtil.deleteDirChildren(File(basePath), null)
        }
    }

    /**
     * 获取是否使用离线包功能的开关设置
     */
    fun getUseOfflineSdkFlag() = useOfflineSdk

    /**
     * Each call builds a new builder that logs request and response bodies through HttpLogger and
     * takes its socket factory and trust manager from SslConfigProvider.
     */
    private fun createHttpClientBuilder(): OkHttpClient.Builder {
        val httpLogger = HttpLoggingInterceptor(HttpLogger())
            .setLevel(HttpLoggingInterceptor.Level.BODY)
        return OkHttpClient.Builder()
            .addInterceptor(httpLogger)
            .sslSocketFactory(SslConfigProvider.getSslStrategy(), SslConfigProvider.getSslStrategy().x509TrustManager)
    }

    fun init(application: Application) {
        // compareAndSet lets only the first caller through, even when calls race; later calls go
        // to the else branch, whatever the flag says by then.
        if (initStarted.compareAndSet(/* expect */ false, /* update */ true)) {
            WwLog.logInfo(TAG, "init sdk, begin")

            // This return skips setting basePath and the timeout setup at the end of init. Because
            // initStarted stays true, turning the flag on later does not start the SDK in this
            // process.
            if (!useOfflineSdk.get()) { // 开关关闭时不初始化SDK
                TicketHelper.login()
                return
            }

            basePath = WwUtil.appContext.filesDir.toString() + File.separator + "TencentOffice"
            WwLog.logInfo(TAG, "init sdk, path:$basePath, preInitWebCount:$preInitWebCount")

            // This one choice sets enableXWeb and decides which factory set is filled, so the
            // config and the factories always agree.
            val supportXWeb = ITencentOffice.getInstance().isDefaultXWeb()
            val configBuilder =
                OfflineSDKConfig().apply {
                    appMeta.apply {
                        processName = WwUtil.myProcessName()
                        appVersionName = WwUtil.getVersionName()
                        appVersionCode = WwUtil.getBuildCode()
                        appID = "wework"
                        isProduction = BuildEnv.isProductionBuild()
                        baseResourcePath = basePath
                    }
                    featureConfig.apply {
                        turnOnDebugToast = BuildEnv.isDebugBuild()
                        enableOfflineStorage = false // 等需要使用再打开
                        preInitWebviewCount = 0
                        parseDocTypeFromUrl = TenOfficeSDKManager.docTypeParser
                        disableConfig = false // 等需要使用再打开
                        enableXWeb = supportXWeb
                    }
                    // Tells the SDK which document type each offline config maps to, using the
                    // table from OfflineDocumentTypes.
                    supportedConfig.setOfflineConfigToDocumentTypeMap(OfflineDocumentTypes.getConfigToDocumentTypeMap())
                    if (supportXWeb) {
                        factoryProviderForXWeb.apply {
                            baseWebViewFactoryForXWeb = OfficeXWebBaseWebViewFactory()
                            containerFactoryForXWeb = OfficeXWebContainerFactory()
                            backgroundServiceWebViewFactoryForXWeb = OfficeXWebBackgroundServiceWebViewFactory()
                        }
                    } else {
                        factoryProvider.apply {
                            baseWebViewFactory = OfficeBaseWebViewFactory()
                            containerFactory = OfficeContainerFactory()
                            backgroundServiceWebViewFactory = OfficeBackgroundServiceWebViewFactory()
                        }
                    }
                }

            val logger = SdkLogger()

            val appContext = AppContext
            val rainbowBaseUrl = "${appContext.getProtocol()}://${appContext.getDomain()}/cgi/gateway/rainbow/pull_config" // 云控地址
            val checkUpdateUrl = "${appContext.getProtocol()}://${appContext.getDomain()}/cgi/gateway/offline/check" // 离线检查更新地址
            val localProtocol = appContext.getProtocol()
            val localTencentOfficeDomain = appContext.getDomain()
            val customOkHttpClient = createHttpClientBuilder()
            WwLog.logDebug(TAG, "init rainbowBaseUrl $rainbowBaseUrl")

            // Runs in GlobalScope, so the work is not tied to any screen or component lifecycle.
            // OfflineSDK.init runs off the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                OfflineSDK.init(
                    context = application,
                    offlineSDKConfig = configBuilder,
                    rainbowBaseUrl = rainbowBaseUrl,
                    localProtocol = localProtocol,
                    localTencentOfficeDomain = localTencentOfficeDomain,
                    logger = logger,
                    customOkhttpClientBuilder = customOkHttpClient)
                WwLog.logDebug(TAG, "OfflineSDK is inited")
                // initialized is only set after OfflineSDK.init returns, so isOfflineReady stays
                // false while setup is still running.
                initialized.set(true)

                // Registers the feature channel only after the SDK is set up, because it goes
                // through OfflineSDK.coreAPI.
                initOfflineFeature(checkUpdateUrl)

                // onInitComplete is posted to the main thread, after the feature channel has been
                // registered.
                GlobalScope.launch(Dispatchers.Main) {
                    onInitComplete()
                }
            }
        } else {
            WwLog.logInfo(TAG, "init sdk, already init")
        }

        // Runs on every repeat call and on the first call when the flag is on. It is skipped only
        // by the early return above.
        SSLOkHttpUtils.duplicateOkHttpClientTimeoutConfig()
    }

    /**
     * 初始化离线功能
     */
    private fun initOfflineFeature(checkUpdateUrl: String) {
        WwLog.logDebug(TAG, "initOfflineFeature")
        // Builds the channel from the check-update address and hands it to the SDK core.
        OfflineSDK.coreAPI.setOfflineFeatureChannel(
            offlineFeatureChannel(checkUpdateUrl)
        )
    }

    /**
     * 更新离线包
     */
    internal suspend fun updatePackage(
        args: Map<String, Any?>,
        checkUpdateUrl: String,
        onError: ((code: String?, message: String?, data: Any?) -> Unit)?,
        onSuccess: ((data: Any?) -> Unit)?
    ) {
        // Keeps the last three decimal digits of the current vid, e.g. 123456789 gives "789".
        val vidSuffix = (AccountManager3.getInstance().getCurrentVid() % 1000).toString()
        // If args has no "bid" entry, toString on null gives the string "null", which is then used
        // as the bid.
        val oldDownloadUrl = getOldDownloadUrl(args["bid"].toString())
        WwLog.logDebug(TAG, "updatePackage bid:${args["bid"]}, checkUpdateUrl:$checkUpdateUrl oldDownloadUrl oldDownloadUrl $oldDownloadUrl")
        // Downloads go under basePath, so this expects init to have run with the flag on.
        val offlinePackageDownloader = OfflinePackageDownloader(basePath)
        val downloadResult = offlinePackageDownloader.updateOfflinePackage(
            args["bid"].toString(), args["version"].toString(), vidSuffix, checkUpdateUrl, oldDownloadUrl)
        val errorCode = downloadResult.errorCode
        // A non-null errorCode means failure. Only then is onError called, and the download URL is
        // not saved.
        if (errorCode != null) {
            WwLog.logWarnDev(TAG, "updateOfflinePackage error, code:$errorCode, msg:${downloadResult.errorMessage}")
            onError?.invoke(downloadResult.errorCode, downloadResult.errorMessage, null)
        } else {
            // A null URL or bid is saved as an empty string. The save finishes before onSuccess
            // runs, so the next update for the same bid can find it.
            saveDownloadUrl(downloadResult.downloadUrl ?: "", downloadResult.bid ?: "")
            WwLog.logDebug(TAG, "updateOfflinePackage success, bid:${downloadResult.bid}, version:${downloadResult.version}")
            onSuccess?.invoke(mapOf(
                "bid" to downloadResult.bid,
                "error" to downloadResult.errorCode,
                "update" to downloadResult.updated,
                "version" to downloadResult.version,
                "packagePath" to downloadResult.packagePath,
            ))
        }
    }



    /**
     * 创建一个ContainerWebView
     */
    fun attachOfficeWebView(url: String): ContainerWebView {
        // The cast throws if the SDK returns something other than a ContainerWebView, so use this
        // only with the non-XWeb factories.
        return OfflineSDK.coreAPI.attachWebView(
            url = url,
            baseWebViewFactory = officeWebViewFactory,
            containerFactory = officeWebViewContainerFactory) as ContainerWebView
    }

    /**
     * 创建一个ContainerWebViewForXWeb
     */
    fun attachOfficeWebViewForXWeb(url: String): ContainerWebViewForXWeb {
        // Same as attachOfficeWebView, but with the XWeb factories and container type.
        return OfflineSDK.coreAPI.attachWebView(
            url = url,
            baseWebViewFactory = officeXWebViewFactory,
            containerFactory = officeXWebViewContainerFactory) as ContainerWebViewForXWeb
    }

    /**
     * 是否离线包SDK是否已配置好可以使用，包含了离线包SDK初始化完成且默认使用了离线包功能
     */
    fun isOfflineReady(): Boolean {
        // The flag is read live, so switching it off after setup makes this false even though
        // initialized stays true.
        return initialized.get() && useOfflineSdk.get()
    }

    /**
     * 移除ContainerWebView
     */
    fun detachOfficeWebView(containerWebView: ContainerWebView?, detachFunc: ((WebView) -> Unit)? = null) {
        // A null container is ignored, and detachFunc is passed through to detachView unchanged.
        containerWebView?.detachView(detachFunc)
    }

    /**
     * 移除ContainerWebViewForXWeb
     */
    fun detachOfficeWebViewForXWeb(containerWebView: ContainerWebViewForXWeb?, detachFunc: ((XWebView) -> Unit)? = null) {
        containerWebView?.detachWebView(detachFunc)
    }

    /**
     * 获取bid对应的旧下载地址
     */
    private suspend fun getOldDownloadUrl(bid: String): String {
        // The lookup runs on the main thread and suspends the caller until it is done. A missing
        // entry becomes an empty string.
        return withContext(Dispatchers.Main) { queryOldDownloadUrl(bid) ?: "" }
    }

    /**
     * 保存bid对应的下载地址
     */
    suspend fun saveDownloadUrl(downloadUrl: String, bid: String) {
        // The store also runs on the main thread, matching where the lookup runs.
        withContext(Dispatchers.Main) { storeDownloadUrl(downloadUrl, bid) }
    }

    /** Takes the container off its screen; the callback hears it (false when there was none). */
    fun detachOfficeWebView(containerWebView: ContainerWebView?, callback: unnamed.DetachCallback) {
        // Reports false at once when there is no container, so the callback is called on every
        // path.
        if (containerWebView == null) {
            callback.onDetachFinished(false)
            return
        }
        // Reports true only once detachView calls back, which may be after this method returns.
        containerWebView.detachView { callback.onDetachFinished(true) }
    }

    /**
     * Same contract as the DetachCallback overload above, but for ContainerWebViewForXWeb through
     * detachWebView.
     */
    fun detachOfficeWebViewForXWeb(containerWebView: ContainerWebViewForXWeb?, callback: unnamed.DetachCallback) {
        if (containerWebView == null) {
            callback.onDetachFinished(false)
            return
        }
        containerWebView.detachWebView { callback.onDetachFinished(true) }
    }
}
