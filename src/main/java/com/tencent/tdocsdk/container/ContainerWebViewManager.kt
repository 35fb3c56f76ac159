/*
 * Keeps a pool of preloaded web containers, at most one per container type, keyed by each
 * container's WebView, and hands a matching one out when a URL is opened. start() registers for
 * "Offline" config updates, then reads the "container_webview_config" JSON and the extra doc3 and
 * forms preload configs into containerConfigs. For each type, createContainerFromConfig checks
 * switches, jsapi disables and the retry tracker, waits a backoff on the main handler and asks
 * isAllowCreateContainer; only then does createContainer build, preload and store the container.
 * switchContent runs doSwitchContent, which loads the URL in the first sorted container whose
 * matchReason is empty, or else loads it in a fresh "default" container. Removing a container can
 * schedule a new one of the same type, and destroy tears down every stored container and
 * unregisters the listener.
 */
package com.tencent.tdocsdk.container

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.Keep
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.config.ConfigManager
import com.tencent.tdocsdk.config.ExtraConfigType
import com.tencent.tdocsdk.core.Manager
import com.tencent.tdocsdk.offline.OfflineManager
import com.tencent.tdocsdk.offline.OfflineManagerForXWeb
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import com.tencent.tdocsdk.snapshot.WebSnapShotManager
import com.tencent.tdocsdk.snapshot.WebSnapShotManagerForXWeb
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.TdocUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import org.json.JSONObject
import unnamed.ConfigProvider
import unnamed.ContainerActionProtocol
import unnamed.FeatureSwitch
import unnamed.RetryTracker
import unnamed.UrlParamUtils
import unnamed.WebContainer
import unnamed.WebViewLoader
import unnamed.logSafe
import unnamed.logTag
import java.util.concurrent.ConcurrentHashMap

/**
 * A Manager that is also the config listener for the "Offline" provider. Its state is the
 * containers map, the per-type JSON configs, the retry tracker and the jsapi disable map, and
 * every private method reads or writes these.
 */
@Keep
class ContainerWebViewManager(applicationContext: Context) : Manager(applicationContext),
    ConfigProvider.ConfigUpdateListener {

    /**
     * Set only by destroy(). It is checked before creation is scheduled and again inside the
     * delayed main-thread callback, so a teardown that happens during the backoff still stops the
     * creation. Nothing here resets it.
     */
    @Volatile
    var destroyed = false

    /**
     * Read only by restartPreload, which calls start() again only while this is true.
     */
    var pendingPreloadWebView = false

    // WebView -> WebContainer
    val containers: MutableMap<Any, WebContainer<*>> = ConcurrentHashMap()

    /**
     * 容器类型 -> 容器配置
     */
    var containerConfigs = mutableMapOf<String, JSONObject>()
    /**
     * createContainer records each successful creation per type. Before every new attempt,
     * createContainerFromConfig asks it whether to stop and how long to wait.
     */
    val tracker = RetryTracker()

    //记录该容器类型是否被jsapi禁用了预加载
    var jsApiDisableContainerMap = mutableMapOf<String, Boolean>()

    /**
     * 创建容器
     */
    private fun createContainer(containerType: String) {
        // 如果已经有这个容器类型的容器，跳过
        if (containers.any { it.value.containerType == containerType }) {
            // Only one container per type is kept. A recreate therefore only takes effect after
            // removeExistingContainer has taken the old container out of the map.
            OfflineSDK.logger.d(
                "tdoc_${logTag()}",
                "already contains $containerType container, do not init",
            )
            return
        }

        OfflineSDK.logger.d("tdoc_${logTag()}", "createContainer for $containerType")
        // If the factory returns null, the type has no config, or no action protocol is
        // registered, the method returns silently. Nothing is stored and the tracker records
        // nothing.
        val container = if (OfflineSDK.enableXWeb) {
            containerFactoryForXWeb(containerType)
        } else {
            containerFactory(containerType)
        } ?: return

        // This entry is put there by handleConfigUpdate or by the doc3 and forms extra-config
        // handlers.
        val config = containerConfigs[containerType] ?: return

        val actionProtocol = if (OfflineSDK.enableXWeb) {
            containerActionProtocolRegistryForXWeb(containerType)
        } else {
            containerActionProtocolRegistry(containerType)
        } ?: return

        // There are three path rules. doc3 uses "url" plus "_bid=" with the routing bid, or an
        // empty value when there is none. forms uses "url" unchanged. Every other type uses
        // "entry" plus "_bid=" with its offline_resource_id.
        var path: String
        val timeout: Long
        if (containerType == "doc3_container") {
            // doc3需要bid
            val bid = getDoc3Bid() ?: ""
            // org.json getString throws when the key is absent. For doc3 and forms, expireTime is
            // in seconds: 20 becomes 20000 ms, and a missing value gives 15000 ms.
            val entry = config.getString("url")
            timeout = config.optLong("expireTime", 15) * 1000
            path = UrlParamUtils.addParamToUrl(entry, "_bid=$bid")
        } else if (containerType == "forms") {
            path = config.getString("url")
            timeout = config.optLong("expireTime", 15) * 1000
        } else {
            val offlineResourceId = config.getString(CONFIG_OFFLINE_RESOURCE_ID)
            val entry = config.getString(CONFIG_ENTRY)
            // init_timeout is used as milliseconds with no scaling, unlike expireTime. A missing
            // value gives 5000 ms.
            timeout = config.optLong(CONFIG_INIT_TIMEOUT, DEFAULT_CONTAINER_INIT_TIMEOUT)
            path = UrlParamUtils.addParamToUrl(entry, "_bid=$offlineResourceId")
        }

        // 非正式环境下可延迟加载容器
        if (!OfflineSDK.isProduction && FeatureSwitch.isEnabled("delay_container_load")) {
            // Outside production, with the switch on, preload starts 6000 ms later. The container
            // is still put into the map right away, so it can be matched before preload has begun.
            ThreadManager.mainHandler.postDelayed({
                container.preload(path, timeout, actionProtocol)
            }, 6000)
        } else {
            container.preload(path, timeout, actionProtocol)
        }

        // Keyed by its WebView, so that destroyContainerWebView and removeExistingContainer can
        // find it from the view alone.
        containers[container.webView] = container
        OfflineSDK.logger.d(
            "tdoc_${logTag()}",
            "createContainer completed, container@${container.hashCode()} for $containerType",
        )

        // 记录成功创建容器
        tracker.recordRetry(containerType)
    }

    /**
     * This is the gate before every creation. It stops on destroy, on the non-production iframe
     * switch, on a jsapi disable or when retries are exhausted, and otherwise schedules the memory
     * and package check after the tracker's backoff.
     */
    private fun createContainerFromConfig(containerType: String) {
        if (destroyed) {
            OfflineSDK.logger.e("tdoc_${logTag()}", "manager destroyed")
            return
        }

        // Only outside production: iframe preloading stays off unless its feature switch is
        // enabled. Production is not affected.
        if (!OfflineSDK.isProduction && !FeatureSwitch.isEnabled("preload_iframe_container")) {
            if (containerType == "iframe") {
                OfflineSDK.logger.d("tdoc_${logTag()}", "preload $containerType container disabled")
                return
            }
        }

        // A type flagged true here is skipped on every attempt until destroy() clears the map.
        if (jsApiDisableContainerMap[containerType] == true) {
            OfflineSDK.logger.d("tdoc_${logTag()}", "jsapi disabled preload $containerType container")
            return
        }

        // 计算重试次数最大次数
        val maxRetryTimes = if (containerType == "doc3_container" || containerType == "forms") 3 else null

        // doc3_container and forms pass a cap of 3; other types pass null and leave the limit to
        // the tracker. When it says stop, a retry-too-much event is reported and nothing is
        // scheduled.
        if (tracker.shouldStopRetry(containerType, maxRetryTimes)) {
            val errorMessage = "retried too many times, stop retrying for $containerType"
            OfflineSDK.logger.e("tdoc_${logTag()}", errorMessage)
            WebStatisticsCollector.report(
                "tdoc_sdk_offline_container_retry_too_much",
                mutableMapOf(
                    "containerType" to containerType,
                ),
                false,
            )
            return
        }

        // The wait used as the postDelayed delay below, taken from the tracker for this type.
        val pushBackTime = tracker.getPushBackTime(containerType)

        OfflineSDK.logger.d("tdoc_${logTag()}", "createContainerFromConfig pushBackTime: $pushBackTime ms")

        // The callback may come later, because doc3 waits for its offline package, so destroyed is
        // checked again at that point.
        ThreadManager.mainHandler.postDelayed({
            isAllowCreateContainer(containerType) { isAllow ->
                if (isAllow && !destroyed) {
                    createContainer(containerType)
                }
            }
        }, pushBackTime)
    }

    /**
     * Builds the doc3 bid by taking "dver" from the doc3 config, formatting it with
     * TdocUtils.formatDver and asking OfflineRoutingManager for the bid of type "doc" with that
     * version. optString yields an empty string for a missing key, so the empty check covers both
     * the absent and the blank case.
     */
    private fun getDoc3Bid(): String? {
        val doc3ContainerConfig = containerConfigs["doc3_container"]
        if (doc3ContainerConfig == null) {
            OfflineSDK.logger.e("tdoc_${logTag()}", "getDoc3Bid: config = null")
            return null
        }
        val version = doc3ContainerConfig.optString("dver")
        if (version.isNullOrEmpty()) {
            OfflineSDK.logger.e("tdoc_${logTag()}", "getDoc3Bid: dver is empty")
            return null
        }
        val dataVersion = TdocUtils.formatDver(version)

        return OfflineSDK.getManager(OfflineRoutingManager::class.java).getBidByDverAndType(dataVersion, "doc")
    }

    /**
     * 获取内存使用比例
     */
    private fun getMemoryUsedProportion(): Float {
        // Used heap is total minus free, divided by the heap maximum. Example: max 512 MB, total
        // 300 MB and free 100 MB give 200/512 ≈ 0.39. availableMemory is only logged.
        val totalMemory = Runtime.getRuntime().totalMemory()
        val freeMemory = Runtime.getRuntime().freeMemory()
        val maxMemory = Runtime.getRuntime().maxMemory()
        val availableMemory = maxMemory - (totalMemory - freeMemory)
        val proportion = (totalMemory - freeMemory) * 1.0f / maxMemory
        val msg = "totalMemory: $totalMemory freeMemory: $freeMemory maxMemory: $maxMemory availableMemory: $availableMemory proportion: $proportion"
        OfflineSDK.logger.d("tdoc_${logTag()}", msg)
        return proportion
    }

    /**
     * Each top-level key is a container type whose value must be a JSON object. An invalid string
     * or a non-object value throws; loadConfig catches that, while onConfigUpdated does not wrap
     * the call.
     */
    private fun handleConfigUpdate(configString: String?) {
        OfflineSDK.logger.d("tdoc_${logTag()}", "handleConfigUpdate:$configString")
        if (TextUtils.isEmpty(configString)) {
            return
        }
        val config = JSONObject(configString!!)
        config.keys().forEach {
            // Merging overwrites a type already in the map and keeps types not named in this
            // update.
            val jsonObject = config.getJSONObject(it)
            containerConfigs[it] = jsonObject
        }

        // Every known type is rescheduled after each update, including doc3 and forms from the
        // extra configs. Types that already have a container stop at the duplicate check in
        // createContainer.
        containerConfigs.keys.forEach { containerType ->
            createContainerFromConfig(containerType)
        }
    }

    /**
     * 处理doc3的预加载配置
     */
    private fun handleDoc3ContainerPreloadConfig(configJsonObject: JSONObject) {
        // Only the first element of preloadWebviews becomes the doc3 config, and an empty array
        // does nothing. The caller has already checked that the key exists.
        val webViews = configJsonObject.optJSONArray("preloadWebviews")
        if (webViews.length() == 0) {
            return
        }

        val webViewConf = webViews.getJSONObject(0)
        containerConfigs["doc3_container"] = webViewConf
        createContainerFromConfig("doc3_container")
    }

    /**
     * 处理表单的预加载配置
     */
    private fun handleFormsContainerPreloadConfig(configJsonObject: JSONObject) {
        // Same rule for forms: the first entry of preloadWebviews is stored under "forms", and an
        // empty array does nothing.
        val webViews = configJsonObject.optJSONArray("preloadWebviews")
        if (webViews.length() == 0) {
            return
        }

        val webViewConf = webViews.getJSONObject(0)
        containerConfigs["forms"] = webViewConf
        createContainerFromConfig("forms")
    }

    /**
     * doc3 is refused above 0.7 heap use or without a bid; otherwise it is allowed once its
     * offline package is ensured. forms checks only memory. Every other type is allowed at once.
     * Example: a proportion of 0.72 makes doc3 or forms report false. With no callback, the result
     * goes nowhere.
     */
    private fun isAllowCreateContainer(containerType: String, callback: ((isAllow: Boolean) -> Unit)? = null) {
        if (containerType == "doc3_container") {
            val proportion = getMemoryUsedProportion()
            if (proportion > 0.7) {
                OfflineSDK.logger.d("tdoc_${logTag()}", "isAllowCreateContainer$containerType: memory used too much, return")
                callback?.invoke(false)
                return
            }

            val bid = getDoc3Bid()
            OfflineSDK.logger.d("tdoc_${logTag()}", "isAllowCreateContainer: doc3Bid=$bid")
            if (bid.isNullOrEmpty()) {
                callback?.invoke(false)
                return
            }
            val start = SystemClock.uptimeMillis()
            OfflineSDK.logger.d("tdoc_${logTag()}", "isAllowCreateContainer: ensureOfflinePackageThenDo start")
            // true is reported only when this block runs, so creation waits for the package; the
            // wait is logged as cost.
            OfflineResourceStorageManager.ensureOfflinePackageThenDo(bid) {
                val cost = SystemClock.uptimeMillis() - start
                OfflineSDK.logger.d("tdoc_${logTag()}", "isAllowCreateContainer: ensureOfflinePackageThenDo cost: $cost ms")
                callback?.invoke(true)
            }
        } else if (containerType == "forms") {
            // 表单检查一下内存占用，不能超过7成
            val proportion = getMemoryUsedProportion()
            if (proportion > 0.7) {
                OfflineSDK.logger.d("tdoc_${logTag()}", "isAllowCreateContainer $containerType: memory used too much, return")
                callback?.invoke(false)
                return
            }
            callback?.invoke(true)
        } else {
            callback?.invoke(true)
        }
    }

    /**
     * Reads the "Offline" config map and passes the "container_webview_config" entry to
     * handleConfigUpdate. Any throwable, such as a JSON parse error, is logged and not rethrown,
     * so start() goes on to the extra configs.
     */
    private fun loadConfig() {
        OfflineSDK.logger.d("tdoc_${logTag()}", "加载配置")
        val configProvider = OfflineSDK.getManager(ConfigManager::class.java).configProvider
        val configData = configProvider.fetchConfig("Offline")
        try {
            OfflineSDK.logger.d("tdoc_${logTag()}", "加载配置, $configData")
            val spConfig = configData["container_webview_config"]
            handleConfigUpdate(spConfig)
        } catch (e: Throwable) {
            runCatching {
                OfflineSDK.logger.printErrStackTrace("tdoc_${logTag()}", e, "handle update config error:$e")
            }
        }
    }

    /**
     * With no extraConfigFactory set, both strings are null and nothing is registered. doc3 and
     * forms sit in separate try blocks, so a bad doc3 string does not stop forms.
     */
    private fun loadExtraConfig() {
        OfflineSDK.logger.d("tdoc_${logTag()}", "loadExtraConfig")

        // 注册doc3容器的预加载配置
        val doc3ConfigString = extraConfigFactory?.invoke(ExtraConfigType.DOC3_WEBVIEW_PRELOAD_CONFIG)
        OfflineSDK.logger.d("tdoc_${logTag()}", "loadExtraConfig, doc3 config: $doc3ConfigString")
        try {
            if (!doc3ConfigString.isNullOrEmpty()) {
                val configJsonObject = JSONObject(doc3ConfigString)
                if (configJsonObject.has("preloadWebviews")) {
                    // 预加载Webview的配置
                    handleDoc3ContainerPreloadConfig(configJsonObject)
                }
            }
        } catch (e: Throwable) {
            runCatching {
                OfflineSDK.logger.printErrStackTrace("tdoc_${logTag()}", e, "extraConfigFactory error")
            }
        }

        // 注册表单容器的预加载配置
        val formsConfigString = extraConfigFactory?.invoke(ExtraConfigType.FORMS_WEBVIEW_PRELOAD_CONFIG)
        OfflineSDK.logger.d("tdoc_${logTag()}", "loadExtraConfig, forms config: $formsConfigString")
        try {
            if (!formsConfigString.isNullOrEmpty()) {
                val configJsonObject = JSONObject(formsConfigString)
                if (configJsonObject.has("preloadWebviews")) {
                    // 预加载Webview的配置
                    handleFormsContainerPreloadConfig(configJsonObject)
                }
            }
        } catch (e: Throwable) {
            runCatching {
                OfflineSDK.logger.printErrStackTrace("tdoc_${logTag()}", e, "extraConfigFactory error")
            }
        }
    }

    /**
     * Writes why a URL missed into the report params. A null entry is recorded as "noContainer";
     * otherwise the reason, type and sessionId of that container are recorded.
     */
    private fun recordMissContainerReason(missedContainerAndReason: Map.Entry<WebContainer<*>, String>?, params: MutableMap<String, String>) {
        if (missedContainerAndReason == null) {
            params["missContainerReason"] = "noContainer"
        } else {
            params["missContainerReason"] = missedContainerAndReason.value
            params["containerType"] = missedContainerAndReason.key.containerType
            params["sessionId"] = missedContainerAndReason.key.sessionId
        }
    }

    /**
     * The listener is registered before the first load so that later updates arrive through
     * onConfigUpdated. The extra configs load last and replace any doc3_container or forms entry
     * that the main config set.
     */
    override fun start() {
        super.start()
        OfflineSDK.logger.i("tdoc_${logTag()}", "start")
        OfflineSDK.getManager(ConfigManager::class.java).configProvider.register("Offline", this)
        loadConfig()
        loadExtraConfig()
    }


    /**
     * The flag is set first so that pending delayed callbacks bail out. containerConfigs and the
     * tracker are kept.
     */
    override fun destroy() {
        destroyed = true
        jsApiDisableContainerMap.clear()
        containers.forEach { (_, value) -> value.destroy() }
        containers.clear()
        OfflineSDK.getManager(ConfigManager::class.java).configProvider.unregister(
            "Offline",
            this,
        )
    }



    /**
     * Containers are sorted with ContainerComparator and the first whose matchReason is empty
     * wins. find stops there, so containers after the winner get no reason recorded. Returns the
     * winner's sessionId, or null when none matched.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <C : WebContainer<*>> doSwitchContent(
        url: String,
        arg: Map<String, Any?>? = null,
        onLoadContent: ((container: C) -> Unit)? = null,
    ): String? {
        // Insertion order keeps reasons in the order the containers were checked.
        val reasonMap = linkedMapOf<WebContainer<*>, String>()

        // 匹配可用容器
        val containerMatched = containers.values.sortedWith(ContainerComparator()).find { c ->
            val result = c.matchReason(url)

            if (result.isNotEmpty()) {
                val reasonText = "doSwitchContent not match reason: $result"
                OfflineSDK.logger.d("tdoc_${logTag()}", reasonText)
            }

            reasonMap[c] = result
            return@find result.isEmpty()
        }

        // A URL that DomainManager cannot parse gives an empty docType and fileId. The snapshot
        // lookup below then receives these empty values.
        val docUrlBasicInfo = DomainManager.parseDocUrl(url)
        val docType = docUrlBasicInfo?.docType ?: ""
        val fileId = docUrlBasicInfo?.fileId ?: ""
        val reportParams = mutableMapOf("docType" to docType)
        reportParams["url"] = url
        reportParams["path"] = Uri.parse(url)?.path ?: ""

        // 无容器可用
        if (containerMatched == null) {
            OfflineSDK.logger.d(
                "tdoc_${logTag()}",
                "doSwitchContent not container can switch: url: ${url.logSafe()}",
            )

            // On a miss, only the iframe container's reason is reported. If no iframe container
            // was checked, the reason is "noContainer".
            val missedContainerAndReason = reasonMap.entries.find { it.key.containerType == "iframe" }
            recordMissContainerReason(missedContainerAndReason, reportParams)

            WebStatisticsCollector.report(
                "tdoc_sdk_offline_container_hit",
                reportParams,
                false,
            )

            return null
        }

        // 开始匹配和初始化
        OfflineSDK.logger.i(
            "tdoc_${logTag()}",
            "use ${containerMatched.containerType} container to load $url, arg: $arg",
        )

        // 获取容器超时
        val config = containerConfigs[containerMatched.containerType]
        // The timeout is switch_content_timeout from the type config, or 60000 ms. An "expireTime"
        // in extraParams replaces it only if that value is a Long: an Int 30 fails the cast, the
        // error is logged, and 60000 stays.
        val defaultTimeout = 60 * 1000L
        var timeout =
            config?.optLong(CONFIG_SWITCH_CONTENT_TIMEOUT, defaultTimeout)
                ?: defaultTimeout
        if (containerMatched.extraParams.containsKey("expireTime")) {
            try {
                timeout = containerMatched.extraParams["expireTime"] as Long
                OfflineSDK.logger.d("tdoc_${logTag()}", "doSwitchContent expireTime: $timeout")
            } catch (err: Exception) {
                runCatching {
                    OfflineSDK.logger.printErrStackTrace("tdoc_${logTag()}", err, "doSwitchContent expireTime")
                }
            }
        }

        // dataVersion and bid come from the URL. codeVersion is the "dver" of the offline config
        // for that bid, and is null when there is no config.
        val dver = OfflineRoutingManager.getDataVersion(url)
        val bid = OfflineRoutingManager.getBid(url)
        val cver = if (OfflineSDK.enableXWeb) {
            OfflineSDK.getManager(OfflineManagerForXWeb::class.java).getOfflineWebConfigForBid(bid)?.optString("dver")
        } else {
            OfflineSDK.getManager(OfflineManager::class.java).getOfflineWebConfigForBid(bid)?.optString("dver")
        }

        // 参数注入模板相关参数
        val mergedArg = mutableMapOf<String, Any?>().apply {
            // Caller args go in first, so dataVersion, codeVersion and usedNativeSnapshot override
            // keys of the same name. codeVersion is left out when null.
            if (arg != null) {
                this.putAll(arg)
            }
            put("dataVersion", dver)

            // 注入一个模板dver
            if (cver != null) {
                put("codeVersion", cver)
            }

            // 原生快照
            val hasQuickLook = if (OfflineSDK.enableXWeb) {
                WebSnapShotManagerForXWeb.hasSnapshot(docType, fileId)
            } else {
                WebSnapShotManager.hasSnapshot(docType, fileId)
            }
            if (hasQuickLook) {
                OfflineSDK.logger.d("tdoc_${this@ContainerWebViewManager.logTag()}", "has native quicklook: $fileId")
            }
            put("usedNativeSnapshot", hasQuickLook)
        }

        // The callback runs before load so the caller can act on the container first. The cast is
        // unchecked, so C must match the real container class.
        onLoadContent?.invoke(containerMatched as C)

        // The merged arguments and the resolved timeout go to the container's own load.
        containerMatched.load(url, timeout, mergedArg)

        // Hit report with success=true, adding the container's version, type and session to the
        // URL info collected above.
        reportParams["containerVer"] = containerMatched.containerVer
        reportParams["containerType"] = containerMatched.containerType
        reportParams["sessionId"] = containerMatched.sessionId
        WebStatisticsCollector.report(
            "tdoc_sdk_offline_container_hit",
            reportParams,
            true,
        )

        // switchContent uses this id to look the container up again in the map.
        return containerMatched.sessionId
    }

    /**
     * Linear scan over the stored containers. A null id, or an id no container holds, gives null.
     */
    fun getContainerBySessionId(sessionId: String?): WebContainer<*>? {
        if (sessionId == null) {
            return null
        }
        val container = containers.values.find { it.sessionId == sessionId }
        if (container != null) {
            OfflineSDK.logger.i("tdoc_${logTag()}", "use cached container webview for $sessionId")
        }
        return container
    }

    /**
     * Switches the content of a container based on the provided URL and additional arguments.
     *
     * @param url The URL to load content from.
     * @param arg Additional arguments to be passed to the loading process.
     * @param onUsingCachedContainer Callback invoked when using a cached container.
     * @param onLoadContent Callback invoked when loading content.
     * @return The container used to load the content.
     */
    @Suppress("UNCHECKED_CAST")
    fun <C : WebContainer<*>> switchContent(
        url: String,
        arg: Map<String, Any?>? = null,
        onUsingCachedContainer: ((C) -> Unit)? = null,
        onLoadContent: ((container: C) -> Unit)? = null,
    ): C? {
        // 尝试匹配容器
        val sessionId = doSwitchContent(url, arg, onLoadContent)

        // A null sessionId, meaning no match, leaves this null and leads to the default-container
        // path below.
        var loadedContainer = sessionId?.let { getContainerBySessionId(it) as C }

        // Both engines do the same steps: tell the background WebView for the main domain that a
        // URL opened, with the URL escaped by JSONObject.quote, and then use the matched container
        // or fall back.
        if (OfflineSDK.enableXWeb) {
            BackgroundWebViewServiceManagerForXWeb.getInstance()
                .evaluateJavascript(
                    OfflineSDK.getManager(DomainManager::class.java).getMainDomain(),
                    "window&&window.preloadManager&&window.preloadManager.trigger(\"onOpen\", ${JSONObject.quote(url)})",
                )
            // 还是没有匹配到容器
            // 直接load
            if (loadedContainer != null) {
                onUsingCachedContainer?.invoke(loadedContainer)
            } else {
                // The fallback container is never put into containers, so getContainerBySessionId
                // and destroyContainerWebView will not find it. Headers come from arg["headers"].
                loadedContainer = containerFactoryForXWeb("default") as C
                onLoadContent?.invoke(loadedContainer)
                WebViewLoader.load(loadedContainer.webView, url, arg?.get("headers") as Map<String, Any?>?)
            }
        } else {
            // 拉起后台进程
            BackgroundWebViewServiceManager.getInstance()
                .evaluateJavascript(
                    OfflineSDK.getManager(DomainManager::class.java).getMainDomain(),
                    "window&&window.preloadManager&&window.preloadManager.trigger(\"onOpen\", ${JSONObject.quote(url)})",
                )
            // 还是没有匹配到容器
            // 直接load
            if (loadedContainer != null) {
                onUsingCachedContainer?.invoke(loadedContainer)
            } else {
                // Same fallback for the non-XWeb engine: a "default" container from
                // containerFactory, onLoadContent, then a direct load with the caller's headers.
                loadedContainer = containerFactory("default") as C
                onLoadContent?.invoke(loadedContainer)
                WebViewLoader.load(loadedContainer.webView, url, arg?.get("headers") as Map<String, Any?>?)
            }
        }

        // The matched pooled container or the new default one, cast to the caller's C.
        return loadedContainer
    }

    /**
     * 尝试销毁container的WebView
     * @param webView container的WebView
     */
    fun destroyContainerWebView(webView: WebView) {
        // A view still attached to a window is left alone. A detached one that belongs to a stored
        // container is taken out of the map without recreation and then destroyed. Errors are
        // logged, not thrown.
        OfflineSDK.logger.i("tdoc_${logTag()}", "destroyContainerWebView: webView@${webView.hashCode()}, attach: ${webView.isAttachedToWindow}")
        try {
            if (webView.isAttachedToWindow) {
                return
            }
            // Lookup is by equality against each container's WebView, so a view this manager does
            // not hold only produces a log line.
            val container = containers.values.find { it.webView == webView }
            val containerWebView = container?.hashCode()?.toString() ?: "null"
            OfflineSDK.logger.i("tdoc_${logTag()}", "destroyContainerWebView: containerWebView@$containerWebView")
            if (container != null) {
                removeExistingContainer(container.webView, recreate = false)
                container.destroy()
            }
        } catch (e: Throwable) {
            runCatching {
                OfflineSDK.logger.printErrStackTrace("tdoc_${logTag()}", e, "destroyContainerWebView error")
            }
        }
    }

    /**
     * 尝试销毁container的WebView
     * @param webView container的WebView
     */
    fun destroyContainerWebView(webView: com.tencent.xweb.WebView) {
        // The XWeb overload follows the same steps: skip while attached, otherwise remove without
        // recreation, destroy, and log any error.
        OfflineSDK.logger.i("tdoc_${logTag()}", "destroyContainerWebView: webView@${webView.hashCode()}, attach: ${webView.isAttachedToWindow}")
        try {
            if (webView.isAttachedToWindow) {
                return
            }
            val container = containers.values.find { it.webView == webView }
            val containerWebView = container?.hashCode()?.toString() ?: "null"
            OfflineSDK.logger.i("tdoc_${logTag()}", "destroyContainerWebView: containerWebView@$containerWebView")
            if (container != null) {
                removeExistingContainer(container.webView, recreate = false)
                container.destroy()
            }
        } catch (e: Throwable) {
            runCatching {
                OfflineSDK.logger.printErrStackTrace("tdoc_${logTag()}", e, "destroyContainerWebView error")
            }
        }
    }

    /**
     * 移除已有的容器，必要时上报原因并重新创建
     */
    fun removeExistingContainer(key: Any, reason: String? = null, recreate: Boolean = true): Boolean {
        // Removes by key, usually a WebView. With a reason, it reports the container as invalid.
        // With recreate, a new one of the same type goes through the full gate in
        // createContainerFromConfig, backoff included. An absent key returns false and triggers no
        // report or recreation.
        val container = containers.remove(key)
        var removed = true
        if (container != null) {
            if (reason != null) {
                WebStatisticsCollector.report(
                    "tdoc_sdk_offline_container_invalid",
                    mutableMapOf(
                        "containerVer" to container.containerVer,
                        "reason" to reason,
                        "containerType" to container.containerType,
                    ),
                    false,
                )
            }
            if (recreate) {
                createContainerFromConfig(container.containerType)
            }
        } else {
            removed = false
        }
        OfflineSDK.logger.d("tdoc_${logTag()}", "removeExistingContainer $key: $removed")
        return removed
    }

    /**
     * Re-runs start() only while pendingPreloadWebView is true, registering and loading the
     * configs again.
     */
    fun restartPreload() {
        if (pendingPreloadWebView) {
            start()
        }
    }

    /**
     * Acts only when the update carries "container_webview_config"; other keys are ignored.
     */
    override fun onConfigUpdated(configuration: MutableMap<String, String>) {
        val spConfig = configuration["container_webview_config"]
        if (spConfig != null) {
            OfflineSDK.logger.d("tdoc_${logTag()}", "config updated $spConfig")
            handleConfigUpdate(spConfig)
        }
    }

    /**
     * Hooks the host must set. The factories and protocol registries return null by default, and
     * createContainer then returns early, so no container is pooled until they are set.
     */
    companion object ContainerRegistry {
        /**
         * Keys read for the generic path in createContainer and for the switch timeout in
         * doSwitchContent.
         */
        const val CONFIG_ENTRY = "entry"
        const val CONFIG_INIT_TIMEOUT = "init_timeout"
        const val CONFIG_OFFLINE_RESOURCE_ID = "offline_resource_id"
        const val CONFIG_SWITCH_CONTENT_TIMEOUT = "switch_content_timeout"
        const val DEFAULT_CONTAINER_INIT_TIMEOUT = 5000L

        /**
         * Matched against the result of DomainManager.getDomain in isSupportFirstLoad.
         */
        var supportFirstLoadTypes: MutableList<String> = mutableListOf("doc", "sheet", "slide")

        var containerActionProtocolRegistry: (containerType: String) -> ContainerActionProtocol<*>? = {  null }

        var containerActionProtocolRegistryForXWeb: (containerType: String) -> ContainerActionProtocol<*>? = {  null }

        var containerFactory: (containerType: String) -> WebContainer<*>? = { null }

        var containerFactoryForXWeb: (containerType: String) -> WebContainer<*>? = { null }

        /**
         * When null, loadExtraConfig registers neither the doc3 nor the forms preload config.
         */
        var extraConfigFactory: ((ExtraConfigType) -> String?)? = null

        /**
         * True only when DomainManager.getDomain returns a value listed in supportFirstLoadTypes.
         * A null result gives false.
         */
        fun String.isSupportFirstLoad(): Boolean {
            DomainManager.getDomain(this)?.let {
                return supportFirstLoadTypes.contains(it)
            }
            return false
        }
    }
}
