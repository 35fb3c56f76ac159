/*
 * Wraps a pooled XWeb WebView as a typed container that loads a host page once and then switches
 * documents inside it. initContainer loads the page and posts InitTimeout on the background
 * handler; onContainerReady or onContainerPushDataReady cancel it under the shared lock. switchDoc
 * starts a new session and hands the switch to the action protocol; except for "forms", it also
 * posts SwitchDocTimeout, which the success, failure, detach and destroy paths cancel.
 * attachWebView and detachWebView move the WebView between parents and notify listeners.
 * removeContainer, onNeededDestroy and detachWebView together make sure a container that is
 * disposed or off-window ends in destroy().
 */
package com.tencent.tdocsdk.container

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.Toast

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.OfflineFeatureChannel
import com.tencent.tdocsdk.jsapi.JsApiCallExecutorForXWeb
import com.tencent.tdocsdk.jsapi.JsApiForXWeb
import com.tencent.tdocsdk.jsapi.TdocOfflineFeatureJsApiForXWeb
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.offline.interceptors.ManualCacheResourceInterceptorForXWeb
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.TdocUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.tdocsdk.web.TDocsWebViewPoolForXWeb
import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse
import com.tencent.xweb.WebView
import com.tencent.xweb.WebViewClient

import java.util.UUID

import org.json.JSONObject

import unnamed.CacheResourceInterceptor
import unnamed.ContainerActionProtocol
import unnamed.ContainerHost
import unnamed.DefaultResourceInterceptor
import unnamed.FeatureSwitch
import unnamed.LogTagProvider
import unnamed.NavigationJsApi
import unnamed.ResourceInterceptor
import unnamed.WebContainer
import unnamed.WebViewClientCallback2
import unnamed.WebViewLoader

/**
 * 可感知容器类型的 webview 基类
 */
open class ContainerWebViewForXWeb(
    override val containerType: String,
) : BaseTdocWebViewForXWeb<WebView>(), WebContainer<WebView>, ContainerHost {
    /**
     * Volatile because the background-thread timeouts read it. switchDoc sets a fresh UUID and
     * detachWebView resets it to "", so between documents reports carry an empty session.
     */
    @Volatile
    final override var sessionId: String = ""
        private set
    /**
     * Empty in this class, yet it is still sent as "containerVer" in every statistics report
     * below.
     */
    override val containerVer: String = ""

    /**
     * Stays -1 until initContainer or switchDoc sets it. The reported durations are uptimeMillis
     * minus this value: a start at 1000 and a ready at 3500 reports 2500.
     */
    @Volatile
    private var startTime: Long = -1

    /**
     * This class never assigns it. It is only compared with "INITIALIZING", "READY" and "DISPOSED"
     * to choose paths.
     */
    override var state: String = "CREATED"
    /**
     * Captured once from hashCode() at construction, so id does not change later.
     */
    private val containerId: String = hashCode().toString()
    /**
     * Guards the READY/DISPOSED checks in InitTimeout and in both ready callbacks, so a firing
     * timeout and a late ready signal cannot interleave.
     */
    private val lock = Any()
    /**
     * Filled by getExtraApiMapping and notified on attach and detach. Nothing here removes
     * entries.
     */
    private val listeners: MutableList<ContainerHost.ContainerHostListener> = mutableListOf()
    override val id: String
        get() = containerId

    /**
     * Collects the args of every onContainerReady call; a later key overwrites an earlier one.
     * getUnavailableReason checks compatibility against this map, not against the caller's args.
     */
    override val arguments: MutableMap<String, Any> = mutableMapOf()

    // 是否需要重启？
    private var reboot: Boolean = true

    /**
     * Lazy so every post and every removeCallbacks uses the same Runnable instance. Handler
     * removal matches by identity, so a new instance would not cancel the pending one.
     */
    private val initTimeoutMonitor: Lazy<InitTimeout> = lazy {
        InitTimeout()
    }
    /**
     * Same single-instance rule as initTimeoutMonitor, for the document-switch timeout.
     */
    private val healthMonitor: Lazy<SwitchDocTimeout> = lazy {
        SwitchDocTimeout()
    }

    /**
     * The client that ContainerWebViewClient proxies to. It is a plain WebViewClient until
     * setWebViewClient replaces it.
     */
    @Volatile
    private var webViewClient: WebViewClient = WebViewClient()

    /**
     * Shared singleton that is told about container init, ready, switch success, removal and
     * destruction.
     */
    private val featureChannel: OfflineFeatureChannel = OfflineFeatureChannel

    /**
     * Replaced by initContainer. It carries out switchContent, the compatibility check and the
     * detach hook.
     */
    private var actionProtocol: ContainerActionProtocol<in WebView> =
        ContainerWebViewActionProtocol()

    /**
     * Initializers run in declaration order, so setupWebview runs after the fields above are set
     * but before priority below is assigned.
     */
    init {
        setupWebview(TDocsWebViewPoolForXWeb.obtain())
    }

    /**
     * Maps the type to a rank: "forms" 3, "doc3_container" 2, "iframe" 1, any other type 0.
     */
    override val priority: Int = if (containerType == "doc3_container") {
        2
    } else if (containerType == "iframe") {
        1
    } else if (containerType == "forms") {
        3
    } else {
        0
    }

    /**
     * Posted by initContainer after initTimeout ms. When it fires, it either keeps a ready
     * container or reports the timeout and reloads the current URL.
     */
    inner class InitTimeout : Runnable {
        override fun run() {
            // Drops any other pending post of this same instance, so scheduling twice does not
            // make it run twice.
            ThreadManager.getBackgroundHandler().removeCallbacks(this)
            synchronized(lock) {
                // A ready container is kept. In non-production with the bypass switch on, this
                // check is skipped and the timeout path runs even when the container is READY.
                if ((OfflineSDK.isProduction || !FeatureSwitch.isEnabled("bypass_container_ready_remove_timeout")) && state == "READY") {
                    OfflineSDK.logger.w(
                        "tdoc_${LogTagProvider.tagOf(this)}",
                        "container is ready, do not clear container",
                    )
                    return
                }
                "$currentUrl :ready took too long, clearing".let {
                    OfflineSDK.logger.e("tdoc_${LogTagProvider.tagOf(this)}", it)
                    // The runnable runs on the background handler, so the debug toast is posted to
                    // the UI handler.
                    if (!OfflineSDK.isProduction && !FeatureSwitch.isEnabled("demo_mode")) {
                        ThreadManager.getUiHandler().post {
                            Toast.makeText(OfflineSDK.applicationContext, "容器ready超时 url:$currentUrl sessionId:$sessionId", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // Recorded as a failed first ready ("first" true, error "init_timeout") with no
                // duration.
                WebStatisticsCollector.report(
                    "tdoc_sdk_offline_container_on_ready",
                    mutableMapOf<String, Any>(
                        Pair(
                            "containerVer",
                            containerVer,
                        ),
                        Pair(
                            "containerType",
                            getType(),
                        ),
                        Pair(
                            "first",
                            true,
                        ),
                        Pair("error", "init_timeout"),
                    ),
                    false,
                )
                dispatchEvent("EventInitTimeout")
                // Only a container on a window is reloaded. The load goes through the UI thread
                // because WebView calls must run there.
                if (isAttached()) {
                    ThreadManager.runOnUiThread {
                        WebViewLoader.loadPage(getWebViewInstance(), currentUrl)
                    }
                }
            }
        }
    }

    /**
     * Posted by switchDoc with the caller's timeout. It only logs, dispatches an event and
     * reports; it does not reload or remove the container.
     */
    inner class SwitchDocTimeout : Runnable {
        override fun run() {
            val logger = OfflineSDK.logger
            logger.e(
                "tdoc_${LogTagProvider.tagOf(this)}",
                "container@${this@ContainerWebViewForXWeb.hashCode()} switch doc timeout for $currentUrl",
            )
            dispatchEvent("EventSwitchContentTimeout")
            // A URL with no bid becomes "", and that is still passed to the config lookup.
            val bid = OfflineSDK.getManager(
                OfflineRoutingManager::class.java,
            ).getBidFromUrl(currentUrl)
                ?: ""
            // When no config exists, "docCodeVer" is reported as "".
            val storage = OfflineResourceStorageManager.getResourceConfig(bid)
            WebStatisticsCollector.report(
                "tdoc_sdk_offline_container_on_ready",
                mutableMapOf<String, Any>(
                    "url" to currentUrl,
                    "sessionId" to sessionId,
                    "containerType" to getType(),
                    "containerVer" to containerVer,
                    "first" to false,
                    "docCodeVer" to (storage?.optString("dver") ?: ""),
                    "error" to "switch_doc_timeout",
                ),
                false,
            )
        }
    }

    /**
     * 页面开始加载时调用
     */
    private fun onWebViewRuntimeChanged(url: String?) {
        // Called from onPageStarted. While the state is INITIALIZING, a page start leaves the init
        // timeout pending and dispatches nothing.
        if (state == "INITIALIZING") {
            OfflineSDK.logger.d(
                "tdoc_${LogTagProvider.tagOf(this)}",
                "initializing cached container $url",
            )
            return
        }
        OfflineSDK.logger.d(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "onWebViewRuntimeChanged to url $url",
        )
        // Any other page start counts as a new page, so the pending init timeout for the old page
        // is cancelled.
        ThreadManager.getBackgroundHandler().removeCallbacks(initTimeoutMonitor.value)
        dispatchEvent("EventSwitchedToNewPage")
    }

    /**
     * The toast shows only when the manager reports that it removed an existing container. The
     * feature channel is notified either way.
     */
    override fun removeContainer(event: String?) {
        if (OfflineSDK
                .getManager(
                    ContainerWebViewManager::class.java,
                )
                .removeExistingContainer(
                    getWebViewInstance(),
                    event,
                    reboot,
                )
        ) {
            // Debug toast only outside production and demo mode.
            if (!OfflineSDK.isProduction && !FeatureSwitch.isEnabled("demo_mode")) {
                Toast.makeText(
                    OfflineSDK.applicationContext,
                    "销毁容器",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        featureChannel.onContainerRemoved()
        // 若容器未挂载到窗口，则销毁
        if (!isAttached()) {
            destroy()
        }
    }

    /**
     * Empty hook that runs from the completion callback passed to switchContent in switchDoc.
     */
    open fun onSwitchContentDone() {}

    override fun onSwitchContentStart(url: String, arg: Map<String, Any?>?) {
    }

    /**
     * Ends a switch started by switchDoc: cancels the switch timeout, notifies, reports "first"
     * false, and measures from switchDoc's startTime, so a switch at 5000 that succeeds at 5800
     * reports 800.
     */
    override fun onSwitchContentSuccess(
        url: String,
        arg: Map<String, Any?>?,
    ) {
        val logger = OfflineSDK.logger
        logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "container@${hashCode()} switchContentSuccess for $url, args: $arg",
        )
        ThreadManager.getBackgroundHandler().removeCallbacks(
            healthMonitor.value,
        )
        dispatchEvent("EventSwitchContentSuccess")
        featureChannel.onSwitchContentSuccess(url, arg)
        val bid = OfflineSDK.getManager(
            OfflineRoutingManager::class.java,
        ).getBidFromUrl(url)
            ?: ""
        val storage = OfflineResourceStorageManager.getResourceConfig(bid)
        WebStatisticsCollector.report(
            "tdoc_sdk_offline_container_on_ready",
            mapOf<String, Any>(
                "url" to url,
                "sessionId" to sessionId,
                "containerType" to getType(),
                "containerVer" to containerVer,
                "docCodeVer" to (storage?.optString("dver") ?: ""),
                "first" to false,
            ),
            duration = SystemClock.uptimeMillis() -
                startTime,
        )
        // Runs after the stats report, with the WebView and the switched URL.
        TdocUtils.onContentSwitched(webView, url)
    }

    /**
     * Cancels the switch timeout and falls back to a full page load instead of an in-place switch.
     */
    override fun onSwitchContentFailed(
        url: String,
        arg: Map<String, Any>?,
    ) {
        OfflineSDK.logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "container@${hashCode()} switchContentFailed for $url, args: $arg",
        )
        ThreadManager.getBackgroundHandler().removeCallbacks(
            healthMonitor.value,
        )
        // Uses arg["url"] when it is a non-empty string; a null arg, a missing key or "" falls
        // back to the url parameter.
        val docUrl = if ((arg?.get("url") as String?)
                .isNullOrEmpty()
        ) {
            OfflineSDK.logger.e(
                "tdoc_${LogTagProvider.tagOf(this)}",
                "onSwitchContentFailed, docUrl from web is empty",
            )
            // 保底方案，加载传入的 url
            url
        } else {
            // arg cannot be null here, because a null arg makes the check above see null, which
            // counts as empty.
            val docUrl = arg!!["url"] as String
            OfflineSDK.logger.d(
                "tdoc_${LogTagProvider.tagOf(this)}",
                "onSwitchContentFailed, open docUrl: $docUrl",
            )
            docUrl
        }
        WebViewLoader.loadPage(
            getWebViewInstance(),
            docUrl,
        )
    }

    /**
     * Stores whether the container should be rebuilt, which removeContainer later passes to the
     * manager. A missing or null "reboot" means true.
     */
    override fun onNeededDestroy(url: String, arg: Map<String, Any?>?) {
        OfflineSDK.logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "container@${hashCode()} neededDestroy for $url, args: $arg",
        )
        reboot = (arg?.get("reboot") as Boolean?) ?: true
        // The manager map stores the inverse: {"reboot": false} sets the entry for this
        // containerType to true.
        OfflineSDK.getManager(ContainerWebViewManager::class.java)
            .jsApiDisableContainerMap[containerType] = !reboot
        dispatchEvent("EventDispose")
    }

    /**
     * Hands destruction to the manager and sets pendingPreloadWebView after the render process
     * dies.
     */
    override fun onRenderProcessGone(webView: WebView) {
        super.onRenderProcessGone(webView)
        val manager = OfflineSDK.getManager(
            ContainerWebViewManager::class.java,
        )
        manager.destroyContainerWebView(
            webView,
        )
        manager.pendingPreloadWebView = true
    }

    /**
     * Cancels both timeouts before super.destroy(), so neither can fire on a destroyed WebView.
     * Reading .value creates a lazy runnable that was never used, which is harmless here.
     */
    override fun destroy() {
        OfflineSDK.logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "destroy",
        )
        ThreadManager.getBackgroundHandler().removeCallbacks(
            initTimeoutMonitor.value,
        )
        ThreadManager.getBackgroundHandler().removeCallbacks(
            healthMonitor.value,
        )
        super.destroy()
        featureChannel.onContainerDestroyed()
    }

    /**
     * Under the lock: a DISPOSED container ignores the signal. Otherwise the args are merged,
     * listeners and the tracker are told, and the first ready is reported with its duration since
     * initContainer.
     */
    override fun onContainerReady(
        url: String,
        arg: Map<String, Any>?,
    ) {
        val logger = OfflineSDK.logger
        logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "container@${hashCode()} ready for $url, args: $arg",
        )
        synchronized(lock) {
            if (state == "DISPOSED") {
                logger.w(
                    "tdoc_${LogTagProvider.tagOf(this)}",
                    "container already disposed, cannot set ready",
                )
                return
            }
            if (!OfflineSDK.isProduction && !FeatureSwitch.isEnabled("demo_mode")) {
                Toast.makeText(
                    webView.context,
                    "容器 Ready $url",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            arg?.let(arguments::putAll)
            dispatchEvent("EventReady")
            featureChannel.onContainerReady(url, arg)
            OfflineSDK.getManager(
                ContainerWebViewManager::class.java,
            ).tracker.markReady(
                containerType,
            )
            // The same switch test as in InitTimeout. With bypass on outside production, the
            // timeout stays pending and will not spare a READY container.
            if (OfflineSDK.isProduction || !FeatureSwitch.isEnabled(
                    "bypass_container_ready_remove_timeout",
                )
            ) {
                ThreadManager.getBackgroundHandler().removeCallbacks(
                    initTimeoutMonitor.value,
                )
            }
            WebStatisticsCollector.report(
                "tdoc_sdk_offline_container_on_ready",
                mutableMapOf<String, Any>(
                    "url" to url,
                    "sessionId" to sessionId,
                    "containerType" to containerType,
                    "containerVer" to containerVer,
                    "first" to true,
                ),
                duration = SystemClock.uptimeMillis() -
                    startTime,
            )
        }
    }

    override fun onDismiss(type: DismissType) {
    }

    /**
     * A lighter ready path: it dispatches EventReady and cancels the init timeout, but it does not
     * merge args, notify the feature channel or tracker, or report stats.
     */
    override fun onContainerPushDataReady(
        url: String,
        arg: Map<String, Any>?,
    ) {
        val logger = OfflineSDK.logger
        logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "container@${hashCode()} onContainerPushDataReady for $url, args: $arg",
        )
        synchronized(lock) {
            if (state == "DISPOSED") {
                logger.w(
                    "tdoc_${LogTagProvider.tagOf(this)}",
                    "container@${hashCode()} already disposed, cannot set ready",
                )
                return
            }
            if (!OfflineSDK.isProduction && !FeatureSwitch.isEnabled("demo_mode")) {
                Toast.makeText(
                    webView.context,
                    "容器 Ready $url",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            dispatchEvent("EventReady")
            if (OfflineSDK.isProduction || !FeatureSwitch.isEnabled(
                    "bypass_container_ready_remove_timeout",
                )
            ) {
                ThreadManager.getBackgroundHandler().removeCallbacks(
                    initTimeoutMonitor.value,
                )
            }
        }
    }

    /**
     * Order matters: startTime is set before loading, so the ready duration includes the load. The
     * protocol is stored before any later switchDoc.
     */
    override fun initContainer(
        url: String,
        initTimeout: Long,
        actionProtocol: ContainerActionProtocol<in WebView>,
        arg: Map<String, Any>?,
    ) {
        OfflineSDK.logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "init container${hashCode()} with $url",
        )
        startTime = SystemClock.uptimeMillis()
        this.actionProtocol = actionProtocol
        WebViewLoader.loadPage(
            getWebViewInstance(),
            url,
        )
        featureChannel.onContainerInit(url)
        dispatchEvent("EventInitialize")
        // The timeout is posted unless, outside production, the "container_ready_fallback" switch
        // is on.
        if (OfflineSDK.isProduction || !FeatureSwitch.isEnabled(
                "container_ready_fallback",
            )
        ) {
            ThreadManager.getBackgroundHandler().postDelayed(
                initTimeoutMonitor.value,
                initTimeout,
            )
        }
    }

    /**
     * Returns the same lazily created instance the handler uses, so callers can cancel it with
     * removeCallbacks.
     */
    fun getInitTimeoutRunnable(): Runnable {
        return initTimeoutMonitor.value
    }

    /**
     * Same instance rule as getInitTimeoutRunnable, for the switch timeout.
     */
    fun getHealthMonitorRunnable(): Runnable {
        return healthMonitor.value
    }

    fun getWebViewClientField(): WebViewClient {
        return webViewClient
    }

    fun getType(): String {
        return containerType
    }

    /**
     * Reuses the loaded container for a new document instead of reloading the page; completion
     * arrives through onSwitchContentSuccess or onSwitchContentFailed.
     */
    override fun switchDoc(
        url: String,
        timeout: Long,
        arg: Map<String, Any>?,
    ) {
        // Each switch gets its own session id and start time, so a success reports the duration of
        // this switch only.
        sessionId = UUID.randomUUID().toString()
        startTime = SystemClock.uptimeMillis()
        OfflineSDK.logger.d(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "switchDocUsingContainer url $url and dver $arg and sessionId $sessionId",
        )
        // Set before dispatching, so listeners and a later SwitchDocTimeout see the new URL.
        currentUrl = url
        dispatchEvent("EventSwitchContent")
        (webView.webViewClient as BaseTdocSdkWebViewClientForXWeb).prepareOfflineBid(
            url,
        )
        // Resumes the WebView before the protocol switches content.
        webView.onResume()
        actionProtocol.switchContent(
            url,
            arg,
            this,
        ) {
            onSwitchContentDone()
        }
        // "forms" containers get no switch timeout; every other type gets one after timeout ms.
        if (containerType != "forms") {
            ThreadManager.getBackgroundHandler().postDelayed(
                healthMonitor.value,
                timeout,
            )
        }
    }

    /**
     * The checks run in order and the first match wins: not ready, then incompatible with the
     * stored arguments, then attached. An empty result means the container can take the URL; the
     * arg parameter is not used.
     */
    override fun getUnavailableReason(
        url: String,
        arg: Map<String, Any?>?,
    ): String {
        return if (!isReady()) {
            "notReady"
        } else if (!actionProtocol.isCompatible(
                url,
                arguments,
            )
        ) {
            "notCompatible"
        } else if (isAttached()) {
            "isUsing"
        } else {
            ""
        }
    }

    override fun getWebViewClient(
        jsApiCallExecutor: JsApiCallExecutorForXWeb,
        webViewClientCallback: WebViewClientCallback2?,
    ): ContainerWebViewForXWeb.ContainerWebViewClient = ContainerWebViewClient(
        jsApiCallExecutor,
        webViewClientCallback,
    )

    override fun getWebViewInstance(): WebView = webView

    /**
     * Narrows the stored in-projected protocol to an exact WebView type; the cast is unchecked
     * because of that projection.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getActionProtocol(): ContainerActionProtocol<WebView> =
        actionProtocol as ContainerActionProtocol<WebView>

    fun setWebViewClient(client: WebViewClient) {
        webViewClient = client
    }

    // 拦截的容器资源
    override fun webResourceInterceptors(): List<ResourceInterceptor<
        WebResourceRequest,
        WebResourceResponse,
        > > = listOf(
        CacheResourceInterceptor(),
        ManualCacheResourceInterceptorForXWeb(),
        DefaultResourceInterceptor(),
    )

    /**
     * A View that still has a parent cannot be added to another one, so it is removed before the
     * caller attaches it. Listeners are notified after that.
     */
    fun attachWebView(attach: (WebView) -> Unit) {
        OfflineSDK.logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "attach container",
        )
        (webView.parent as ViewGroup?)?.let {
            it.removeView(webView)
        }
        attach(
            webView,
        )
        listeners.forEach {
            it.onAttached(this)
        }
    }

    /**
     * True only while the WebView is on a window; removeContainer and InitTimeout use it to choose
     * between destroying and reloading.
     */
    open fun isAttached(): Boolean = getWebViewInstance().isAttachedToWindow

    /**
     * Tears down the current document: tells the background preload page, cancels the switch
     * timeout, clears the session, unparents the view, then dispatches by type.
     */
    fun detachWebView(
        detach: ((WebView) -> Unit)?,
    ) {
        OfflineSDK.logger.i(
            "tdoc_${LogTagProvider.tagOf(this)}",
            "detach container",
        )
        // Sends the preload page on the main domain an "onDestroy" trigger with the current URL,
        // which JSONObject.quote turns into a JS string literal.
        BackgroundWebViewServiceManagerForXWeb.getInstance().evaluateJavascript(
            OfflineSDK
                .getManager(
                    DomainManager::class
                        .java,
                ).mainDomain,
            "window&&window.preloadManager&&window.preloadManager.trigger(\"onDestroy\", ${JSONObject.quote(currentUrl)})",
        )
        ThreadManager.getBackgroundHandler().removeCallbacks(
            healthMonitor.value,
        )
        sessionId = ""
        (webView.parent as ViewGroup?)?.let {
            it.removeView(webView)
        }
        detach?.invoke(webView)
        // A disposed container gets no more events. "doc3_container" and "forms" are disposed when
        // detached; other types only leave their content.
        if (state != "DISPOSED") {
            if (containerType == "doc3_container" ||
                containerType == "forms"
            ) {
                dispatchEvent("EventDispose")
            } else {
                dispatchEvent("EventExitContent")
            }
        }
        listeners.forEach {
            it.onDetached()
        }
        // The protocol's detach hook runs after listeners are told.
        actionProtocol.onDetach(this)
        // 移除后，若容器已被标记销毁，则销毁自身
        if (state == "DISPOSED") {
            // Completes a removal that was put off while the container was attached.
            destroy()
        }
    }

    /**
     * Adds the offline-feature and navigation APIs under their namespaces, replacing any
     * same-namespace entry from super. Each call also adds another offline-feature listener.
     */
    override fun getExtraApiMapping(): MutableMap<
        String,
        MutableList<JsApiForXWeb>,
        > {
        val result: MutableMap<String, MutableList<JsApiForXWeb >> = super.getExtraApiMapping()
        val offlineFeatureJsApi = TdocOfflineFeatureJsApiForXWeb(this)
        val navigationJsApi = NavigationJsApi(this)
        listeners += offlineFeatureJsApi
        result[offlineFeatureJsApi.getNamespace()] = mutableListOf(offlineFeatureJsApi)
        result[navigationJsApi.getNamespace()] = mutableListOf(navigationJsApi)
        return result
    }

    /**
     * Adds container handling to the base client and forwards other callbacks through the proxied
     * client.
     */
    open inner class ContainerWebViewClient(
        jsApiCallExecutor: JsApiCallExecutorForXWeb,
        webViewClientCallback: WebViewClientCallback2?,
    ) : BaseTdocWebViewForXWeb<WebView>.TdocWebViewClient(
        jsApiCallExecutor,
        webViewClientCallback,
    ) {
        override fun onPageFinished(
            webview: WebView?,
            url: String?,
        ) {
            super.onPageFinished(
                webview,
                url,
            )
            OfflineSDK.logger.d(
                "tdoc_${LogTagProvider.tagOf(this)}",
                "proxying onPageFinished $url",
            )
            // The page-finished notice is sent only when the current URL is not a container URL.
            if (!ContainerWebViewManager.isContainerUrl(
                    this@ContainerWebViewForXWeb.currentUrl,
                )
            ) {
                notifyPageFinished()
            }
        }

        override fun onPageStarted(
            view: WebView,
            url: String?,
            favicon: Bitmap?,
        ) {
            OfflineSDK.logger.d(
                "tdoc_${LogTagProvider.tagOf(this)}",
                "proxying onPageStarted $url",
            )
            // Runs before super so the init timeout is settled and the page-change event goes out
            // before the base client handles the start.
            onWebViewRuntimeChanged(
                url,
            )
            super.onPageStarted(
                view,
                url,
                favicon,
            )
        }

        /**
         * Reads the field on each call, so a setWebViewClient made after this client was created
         * still takes effect.
         */
        override fun getProxiedClient() = getWebViewClientField()
    }
}
