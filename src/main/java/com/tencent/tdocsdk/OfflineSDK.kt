/*
 * Holds the process-wide state of the offline document SDK and wires its components together.
 * `init` must run first: it stores the application context and app metadata, and it pushes feature
 * switches and WebView factories into the static registries, choosing either the XWeb classes or
 * the default ones. `setup` runs after login: it records the uid and starts the offline, routing,
 * config and memory-cache managers. `getManager` builds each `Manager` lazily from the stored
 * context and caches it by class name. `getOfflineRuntimeStatus` builds a status map under
 * one-letter keys and hands it to a callback with the long names restored.
 */
package com.tencent.tdocsdk

import android.content.Context
import android.os.Build
import android.view.WindowManager
import androidx.annotation.Keep
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.api.CoreAPIImpl
import com.tencent.tdocsdk.api.Logger
import com.tencent.tdocsdk.api.OfflineFeatureAPIImpl
import com.tencent.tdocsdk.config.ConfigManager
import com.tencent.tdocsdk.config.ConfigRegistry
import com.tencent.tdocsdk.container.BaseTdocWebView
import com.tencent.tdocsdk.container.BaseTdocWebViewForXWeb
import com.tencent.tdocsdk.container.ContainerWebViewManager
import com.tencent.tdocsdk.core.Manager
import com.tencent.tdocsdk.core.NetworkManager
import com.tencent.tdocsdk.core.OfflineSDKConfig
import com.tencent.tdocsdk.core.UserInfoManager
import com.tencent.tdocsdk.database.OfflineDatabase
import com.tencent.tdocsdk.offline.OfflineManager
import com.tencent.tdocsdk.offline.OfflineManagerForXWeb
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.offline.WebResourceMemoryCacheManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import com.tencent.tdocsdk.snapshot.WebSnapShotManager
import com.tencent.tdocsdk.snapshot.WebSnapShotManagerForXWeb
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.FileUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.tdocsdk.web.TDocsWebViewPool
import com.tencent.tdocsdk.web.TDocsWebViewPoolForXWeb
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import unnamed.ConfigProvider
import unnamed.CookieCleanupPolicy
import unnamed.DocumentTypeRegistry
import unnamed.EventReporter2
import unnamed.FeatureSwitch
import unnamed.HttpClientProvider
import unnamed.Logger2
import unnamed.LogTagProvider
import unnamed.ResourceInterceptorChain
import unnamed.X5Preloader
import unnamed.XWebCookieCleanupPolicy
import unnamed.XWebOfflinePolicy

@Keep
object OfflineSDK {
    /**
     * Bit flags meant to be combined with `or`; this flag is 1, the next is 2, so both together
     * give 3.
     */
    @Keep
    const val INIT_CONTAINER_SERVICE = 1 shl 0
    @Keep
    const val INIT_BACKGROUND_SERVICE = 1 shl 1

    /**
     * Copied from `appMeta` in `init`. It is compared with the package name to set the WebView
     * data directory suffix, and with `WEB_PROCESS_NAME` in `setup`.
     */
    var processName = ""
    var appVersionName = ""
    var appVersionCode = -1
    var appID = ""
    var channelName = ""
    /**
     * Stays true until `init` copies `appMeta.isProduction`. A false value makes `init` report the
     * debug floating-entry event.
     */
    @Volatile
    var isProduction = true
    var isCovTest = false
    var isPad = false
    var enableXWeb = false

    /**
     * Only `init` can replace these; until then the protocol is "https" and the domain is empty.
     */
    var localProtocol = "https"
        private set
    var localTencentOfficeDomain = ""
        private set

    var logger = Logger2()
    val offlineFeatureAPI = OfflineFeatureAPIImpl()
    var rainbowBaseUrl = ""
        private set
    /**
     * Process-name suffix that `setup` checks with `endsWith`. A process whose name ends with it
     * skips `WebResourceMemoryCacheManager`.
     */
    const val WEB_PROCESS_NAME = ":tdocsweb"

    // 存放各个组件的manager实例
    internal val managers: MutableMap<String, Manager> = ConcurrentHashMap()
    val coreAPI = CoreAPIImpl()

    /**
     * Empty until `setup` runs. `getOfflineRuntimeStatus` treats an empty uid as not logged in and
     * returns an empty map.
     */
    @Volatile
    var uid = ""

    /**
     * Assigned only by `init`. Any `getManager` call before that throws, because the lateinit
     * property is still unset.
     */
    lateinit var applicationContext: Context

    /**
     * Checks whether the lateinit context has been set, so callers can test it before calling
     * `getManager`.
     */
    val isInitialized: Boolean
        get() = this::applicationContext.isInitialized

    /**
     * migrate old cache to new cache, now WebResource cache only need one directory shared by all processes
     */
    private fun migrateProcessNameBasedImageCache() {
        // Moves files from `rootDir/<processName>` up into `rootDir` itself, then deletes the
        // per-process folder. The new location is the parent of the old one, so every process
        // shares a single cache. It runs at the end of every `setup`.
        logger.d("tdoc_${LogTagProvider.tagOf(this)}", "migrateProcessNameBasedImageCache")
        // migrate old cache to new cache
        val imageDirOld = File(OfflineResourceStorageManager.rootDir(), processName)
        val imageDirNew = File(OfflineResourceStorageManager.rootDir())
        FileUtils.migrate(imageDirOld, imageDirNew)
        // delete old cache
        imageDirOld.deleteRecursively()
    }

    /**
     * Shortens the known status keys to one letter, for example "free_memory" becomes "k". Keys it
     * does not know are copied unchanged, and values are never touched. Its table must stay the
     * exact inverse of the one in `unobstructedRuntimeStatus`.
     */
    private fun obstructedRuntimeStatus(runtimeStatus: Map<String, Any>): Map<String, Any> {
        val obs = mutableMapOf<String, Any>()
        runtimeStatus.forEach {
            val key = when (it.key) {
                "preload_service_up" -> "a"
                "preload_service_busy" -> "b"
                "remaining_preload_tasks" -> "c"
                "container_number" -> "d"
                "container_busy_number" -> "e"
                "offline_pkg_updating_number" -> "f"
                "prerender_up" -> "g"
                "remaining_prerender_tasks" -> "h"
                "total_cpu_usage" -> "i"
                "app_cpu_usage" -> "j"
                "free_memory" -> "k"
                else -> it.key
            }
            obs[key] = it.value
        }
        return obs
    }

    /**
     * Reverses the one-letter keys, for example "a" to 1 becomes "preload_service_up" to 1. If the
     * input holds both "a" and "preload_service_up", both land on the same key and the entry
     * iterated later wins.
     */
    internal fun unobstructedRuntimeStatus(runtimeStatus: Map<String, Any>): Map<String, Any> {
        val unobs = mutableMapOf<String, Any>()
        runtimeStatus.forEach {
            val key = when (it.key) {
                "a" -> "preload_service_up"
                "b" -> "preload_service_busy"
                "c" -> "remaining_preload_tasks"
                "d" -> "container_number"
                "e" -> "container_busy_number"
                "f" -> "offline_pkg_updating_number"
                "g" -> "prerender_up"
                "h" -> "remaining_prerender_tasks"
                "i" -> "total_cpu_usage"
                "j" -> "app_cpu_usage"
                "k" -> "free_memory"
                else -> it.key
            }
            unobs[key] = it.value
        }
        return unobs
    }

    /**
     * Locking the map makes check-then-create atomic, so two threads asking for the same class get
     * one instance. A new manager is built through a public constructor that takes a single
     * `Context`. A class without one makes `getConstructor` throw `NoSuchMethodException`. The
     * cache key is the class name, so each manager class exists once per process.
     */
    fun <M : Manager> getManager(clazz: Class<M>): M {
        return synchronized(managers) {
            val manager = managers[clazz.name]
            if (manager == null) {
                val newManager = clazz.getConstructor(Context::class.java).newInstance(applicationContext)
                logger.d("tdoc_${LogTagProvider.tagOf(this)}", "creating new manager ${clazz.name}")
                managers[clazz.name] = newManager
                newManager
            } else {
                clazz.cast(manager)!!
            }
        }
    }

    internal fun getOfflineRuntimeStatus(callback: (Map<String, Any>) -> Unit) {
        // Logging sits inside `runCatching`, so a failing logger cannot stop the empty-map
        // callback below.
        if (uid.isEmpty()) {
            runCatching {
                logger.printErrStackTrace("tdoc_${LogTagProvider.tagOf(this)}", IllegalStateException(), "uid is empty when getting config from local, please login")
            }
            callback(emptyMap())
            return
        }

        val containerWebViewManager = getManager(ContainerWebViewManager::class.java)
        val runtimeStatus = mutableMapOf<String, Any>()

        // Slot "a" is 1 or 0 depending on whether the background service for the active engine
        // reports `isUp`.
        runtimeStatus["a"] = if (enableXWeb) {
            if (BackgroundWebViewServiceManagerForXWeb.getService().isUp) 1 else 0
        } else {
            if (BackgroundWebViewServiceManager.getService().isUp) 1 else 0
        }
        // Slots "b", "c" and "g" to "j" are fixed at -1, and "e" is fixed at 0. Only "a", "d", "f"
        // and "k" are measured here.
        runtimeStatus["b"] = -1
        runtimeStatus["c"] = -1
        runtimeStatus["d"] = containerWebViewManager.containers.size
        runtimeStatus["e"] = 0

        // Slot "f" holds the number of entries that `offlinePackages()` returns.
        val offlinePkgCountInfo = OfflineResourceStorageManager.offlinePackages()
        runtimeStatus["f"] = offlinePkgCountInfo.size

        runtimeStatus["g"] = -1
        runtimeStatus["h"] = -1
        runtimeStatus["i"] = -1
        runtimeStatus["j"] = -1
        // Free JVM heap in bytes, stored as a Float. If reading it throws, the error is logged and
        // -1 (an Int) is stored instead, so callers must accept either numeric type.
        runtimeStatus["k"] = runCatching {
            (Runtime.getRuntime().freeMemory()).toFloat()
        }.apply {
            if (this.isFailure) {
                runCatching {
                    // `this@OfflineSDK` is needed because inside `apply` the receiver is the
                    // `Result`.
                    logger.printErrStackTrace("tdoc_${LogTagProvider.tagOf(this@OfflineSDK)}", this.exceptionOrNull()!!, "get free memory failed")
                }
            }
        }.getOrDefault(-1)

        // The callback fires only after the background service finishes evaluating the script. The
        // `_` lambda discards the script's result, so the callback receives the map built above
        // with its keys mapped back to long names.
        if (enableXWeb)
            BackgroundWebViewServiceManagerForXWeb.getService().evaluate(
                getManager(DomainManager::class.java).mainDomain,
                """window&&window.preloadManager&&window.preloadManager.getRuntimeStatus&&window.preloadManager.getRuntimeStatus()""",
                { _ -> callback(unobstructedRuntimeStatus(runtimeStatus)) }
            )
        else
            BackgroundWebViewServiceManager.getService().evaluate(
                getManager(DomainManager::class.java).mainDomain,
                """window&&window.preloadManager&&window.preloadManager.getRuntimeStatus&&window.preloadManager.getRuntimeStatus()""",
                { _ -> callback(unobstructedRuntimeStatus(runtimeStatus)) }
            )
    }

    /**
     * 初始化离线包SDK
    */
    fun init(context: Context,
             offlineSDKConfig: OfflineSDKConfig,
             rainbowBaseUrl: String,
             localProtocol: String,
             localTencentOfficeDomain: String,
             logger: Logger? = null,
             customOkhttpClientBuilder: OkHttpClient.Builder? = null) {
        // A caller-supplied logger is wrapped in `Logger2`; with none, the default `Logger2` stays
        // in place.
        logger?.let {
            this.logger = Logger2(it)
        }
        // The builder is passed on even when it is null.
        HttpClientProvider.setCustomOkHttpClientBuilder(customOkhttpClientBuilder)
        this.logger.i("tdoc_${LogTagProvider.tagOf(this@OfflineSDK)}", "Init offline sdk, is production:$isProduction from channel:$channelName in process: $processName, rainbowBaseUrl: $rainbowBaseUrl")
        this.rainbowBaseUrl = rainbowBaseUrl
        this.localProtocol = localProtocol
        this.localTencentOfficeDomain = localTencentOfficeDomain
        // Must be set before any `getManager` call, such as the `NetworkManager` start below,
        // because managers are built from this context.
        applicationContext = context

        val appMeta = offlineSDKConfig.appMeta
        this.channelName = appMeta.channelName
        this.isProduction =  appMeta.isProduction
        this.isCovTest = appMeta.isCovTest
        this.processName = appMeta.processName
        this.appVersionName = appMeta.appVersionName
        this.appVersionCode = appMeta.appVersionCode
        this.appID = appMeta.appID
        this.isPad = appMeta.isPad
        // A blank path leaves the storage manager's base path as it was.
        if (appMeta.baseResourcePath.isNotBlank())
            OfflineResourceStorageManager.initBaseResourcePath(appMeta.baseResourcePath)
        // Device info is merged into the statistics extras, not swapped for them.
        appMeta.deviceInfo?.let { WebStatisticsCollector.extraInfo.putAll(it) }
        // 如果是调试环境, 默认打开调试弹窗
        if (!appMeta.isProduction) EventReporter2.report("android.offline.debug.open_floating_entry")

        // Fills the snapshot manager's shared display metrics. The target is chosen from
        // `featureConfig.enableXWeb` directly, not from the `enableXWeb` property.
        val windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (offlineSDKConfig.featureConfig.enableXWeb) {
            windowManager.defaultDisplay.getMetrics(WebSnapShotManagerForXWeb.displayMetrics)
        } else {
            // 获取屏幕宽度和高度
            windowManager.defaultDisplay.getMetrics(WebSnapShotManager.displayMetrics) 
        }

        getManager(NetworkManager::class.java).start()

        // From Android P, each process that uses WebView needs its own data directory suffix, set
        // before any WebView is created there. The main process, whose name equals the package
        // name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (processName != applicationContext.packageName) {
                if (!enableXWeb) WebView.setDataDirectorySuffix(processName)
                android.webkit.WebView.setDataDirectorySuffix(processName)
            }
        }

        offlineSDKConfig.run {
            supportedConfig.run {
                /* 离线包配置到文档类型的路由映射 */
                OfflineRoutingManager.offlineConfigToDocumentTypeMap.putAll(this.offlineConfigToDocumentTypeMap)
                /* 支持离线包的文档类型 */
                DocumentTypeRegistry.supportedTypes.addAll(this.offlineConfigToDocumentTypeMap.keys)
                /* 需要优先下载离线包再打开的文档Types */
                ContainerWebViewManager.ContainerRegistry.supportFirstLoadTypes.addAll(this.supportFirstLoadTypes)
            }

            featureConfig.run {
                /* 设置是否关闭离线包调试Toast */
                FeatureSwitch.setDebugToastDisabled(!turnOnDebugToast)
                /* 设置是否启用离线包Image内存缓存 */
                this@OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", "enableOfflineResourceMemoryCache:$enableOfflineResourceMemoryCache")
                WebResourceMemoryCacheManager.setMemoryCacheEnabled(enableOfflineResourceMemoryCache)
                /* 设置是否启用离线包 开关 */
                this@OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", "enableOfflineStorage:$enableOfflineStorage")
                UserInfoManager.setOfflineStorageEnabled(enableOfflineStorage)

                /* 是否关闭配置请求 */
                this@OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", "disableConfig:$disableConfig")
                ConfigManager.setDisableConfig(disableConfig)

                /* 是否禁用x5 */
                this@OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", "disableX5:${disableX5}")
                // enableXWeb takes its featureConfig value here. The data-directory branch
                // earlier in init reads whatever value the property held before this call.
                this@OfflineSDK.enableXWeb = enableXWeb

                /* 是否开启xweb */
                this@OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", "enableXWeb:${enableXWeb}  preInitXWeb:${preInitXWeb}")

                /* preinit x5/xweb */
                if (enableXWeb and preInitXWeb) {
                    X5Preloader.preInitXWeb()
                } else {
                    if (disableX5) {
                        // Forcing the system WebView takes priority over `preInitX5`.
                        QbSdk.forceSysWebView()
                    } else if (preInitX5) {
                        // X5 pre-initialisation is posted to `ThreadManager`'s handler, so it runs
                        // later rather than inside `init`.
                        ThreadManager.getHandler().post {
                            X5Preloader.preInitX5()
                        }
                    }
                    this@OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", "x5 disabled:${QbSdk.getIsSysWebViewForcedByOuter()}")
                }
                if (enableXWeb)
                    // Warms the pool of the active engine with `preInitWebviewCount` WebViews.
                    TDocsWebViewPoolForXWeb.preInit(preInitWebviewCount)
                else
                    TDocsWebViewPool.preInit(preInitWebviewCount)

                /* 解压缩离线包 */
                if (unzipOfflinePackage) {
                    // Unzipping runs before cleanup, so old packages are removed only after the
                    // bundled ones are extracted.
                    OfflineResourceStorageManager.unzipAll()
                    OfflineResourceStorageManager.cleanupOldPackages()
                }

                if (enableXWeb) {
                    // The offline-package, cookie-cleanup and cookie-update settings are applied
                    // only to the engine that is active; the other engine's classes keep their
                    // previous values.
                    XWebOfflinePolicy.setAllowUseOfflinePackage(isAllowUseOfflinePackage)

                    XWebCookieCleanupPolicy.setExecuteAfterRemoveAllCookies(executeAfterRemoveAllCookies)

                    BaseTdocWebViewForXWeb.setUpdateCookie(updateCookie)
                } else {
                    ResourceInterceptorChain.setAllowUseOfflinePackage(isAllowUseOfflinePackage)
                    CookieCleanupPolicy.setExecuteAfterRemoveAllCookies(executeAfterRemoveAllCookies)
                    BaseTdocWebView.setUpdateCookie(updateCookie)
                }



                /* 是否从url解析文档类型 */
                DomainManager.setParseDocTypeFromUrl(parseDocTypeFromUrl)

                /* 无效offlineBid时是否需要使用createDefault创建离线包 */
                OfflineRoutingManager.setEnableOfflineBidUseCreateDefault(enableOfflineBidUseCreateDefault)

                /* 忽略dver的文档类型列表 */
                OfflineRoutingManager.setIgnoreDverDocTypeList(ignoreDverDocTypeList)

                /* 是否启用离线包native日志 */
                OfflineDatabase.setNativeLogEnabled(enableNativeLog)
            }

            // Each factory is registered only when it is non-null, so a missing factory leaves the
            // current registration in place. `extraConfigFactory` goes to the same registry field
            // in both branches.
            if (enableXWeb) {
                factoryProviderForXWeb.run {
                    /* 设置预加载webview工厂 */
                    baseWebViewFactoryForXWeb?.let { TDocsWebViewPoolForXWeb.setBaseWebViewFactory(it) }
                    /* 设置后台service webview工厂 */
                    backgroundServiceWebViewFactoryForXWeb?.let { BackgroundWebViewServiceManagerForXWeb.setFactory(it) }

                    /* 设置容器webview工厂 */
                    containerFactoryForXWeb?.let { ContainerWebViewManager.ContainerRegistry.containerFactoryForXWeb = it }

                    /* 设置容器webview action协议注册 */
                    containerActionProtocolRegistryForXWeb?.let { ContainerWebViewManager.ContainerRegistry.containerActionProtocolRegistryForXWeb = it }

                    /* 设置容器webview额外配置工厂 */
                    extraConfigFactory?.let { ContainerWebViewManager.ContainerRegistry.extraConfigFactory = it }
                }
            } else {
                factoryProvider.run {
                    /* 设置预加载webview工厂 */
                    baseWebViewFactory?.let { TDocsWebViewPool.setBaseWebViewFactory(it) }
                    /* 设置容器webview action协议注册 */
                    containerActionProtocolRegistry?.let { ContainerWebViewManager.ContainerRegistry.containerActionProtocolRegistry = it }

                    /* 设置容器webview工厂 */
                    containerFactory?.let { ContainerWebViewManager.ContainerRegistry.containerFactory = it }

                    /* 设置后台service webview工厂 */
                    backgroundServiceWebViewFactory?.let { BackgroundWebViewServiceManager.setFactory(it) }

                    /* 设置容器webview额外配置工厂 */
                    extraConfigFactory?.let { ContainerWebViewManager.ContainerRegistry.extraConfigFactory = it }
                }
            }

        }
    }

    @Synchronized
    fun setExtraClientInfo(extraClientInfo: Map<String, String>) {
        ConfigRegistry.extraInfo.apply {
            this.clear()
            this.putAll(extraClientInfo)
        }
    }

    /**
     * 在用户登录后调用
     */
    internal fun setup (uid: String, defaultUA: String, configProvider: ConfigProvider? = null, defaultCookies: List<Map<String, String>> = emptyList(), isPad: Boolean? = null) {
        // Requires `init` to have run, since every `getManager` call below needs the stored
        // context.
        this.logger.i("tdoc_${LogTagProvider.tagOf(this@OfflineSDK)}", "Setup offline sdk for $uid, isPad:$isPad")
        // A null `isPad` keeps the value from `init`; a non-null one overrides it.
        isPad?.let { this.isPad = it }
        this.uid = uid
        getManager(UserInfoManager::class.java).apply {
            setDefaultUA(defaultUA)
            setDefaultCookies(defaultCookies)
        }

        // When no provider is given, the manager's current `configProvider` is kept, and the
        // domain manager is registered with whichever provider is active.
        getManager(ConfigManager::class.java).apply {
            configProvider?.let {
                this.configProvider = it
            }
            this.configProvider.registerDomainManager("Offline", getManager(DomainManager::class.java))
        }

        // Statistics are reset before the offline services start.
        WebStatisticsCollector.reset()

        this.logger.i("tdoc_${LogTagProvider.tagOf(this@OfflineSDK)}", "start offline service")
        // This branch reads `enableXWeb` as `init` left it.
        if (enableXWeb)
            getManager(OfflineManagerForXWeb::class.java).start()
        else
            getManager(OfflineManager::class.java).start()

        this.logger.i("tdoc_${LogTagProvider.tagOf(this@OfflineSDK)}", "start offline routing service")
        getManager(OfflineRoutingManager::class.java).start()

        this.logger.i("tdoc_${LogTagProvider.tagOf(this@OfflineSDK)}", "updateAllConfigs")

        // Configs are requested only after the offline and routing managers have started.
        getManager(ConfigManager::class.java).apply {
            this.configProvider.updateAllConfigs()
        }

        // only main process needs to start this service
        if (!processName.endsWith(WEB_PROCESS_NAME)) {
            // Only processes whose name does not end with ":tdocsweb" start the memory cache
            // manager.
            getManager(WebResourceMemoryCacheManager::class.java).start()
        }

        // Runs on every `setup`, after the managers have started.
        migrateProcessNameBasedImageCache()

        this.logger.i("tdoc_${LogTagProvider.tagOf(this@OfflineSDK)}", "setup offline sdk done")
    }
}
