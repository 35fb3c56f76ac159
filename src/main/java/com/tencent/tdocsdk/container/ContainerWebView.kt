/*
 * Runs one pooled WebView as a reusable document container: it is loaded once with a container
 * page and then switched between documents without a full reload. initContainer loads the page and
 * arms an init timeout, which onContainerReady or onContainerPushDataReady cancels. switchContent
 * starts a new session and arms a switch timeout, which switchContentSuccess or
 * onSwitchContentFailed cancels. Each step is announced through sendEvent, and readiness, success
 * and timeouts are all reported under one statistics event whose "first" flag tells init apart
 * from a switch. stateLock makes the ready callbacks and the init timeout check exclusive, and
 * attachView and detachView move the WebView between parents and notify listeners.
 */
package com.tencent.tdocsdk.container

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.Toast

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.OfflineFeatureChannel
import com.tencent.tdocsdk.jsapi.JsApi
import com.tencent.tdocsdk.jsapi.JsApiCallExecutor
import com.tencent.tdocsdk.jsapi.TdocOfflineFeatureJsApi
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.offline.interceptors.ManualCacheResourceInterceptor
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.TdocUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.tdocsdk.web.TDocsWebViewPool

import java.util.UUID

import org.json.JSONObject

import unnamed.FeatureSwitch
import unnamed.ContainerActionProtocol
import unnamed.WebViewLoader
import unnamed.ResourceInterceptor
import unnamed.LogTagProvider
import unnamed.WebContainer
import unnamed.ContainerJsApi
import unnamed.ContainerHost
import unnamed.OfflineResourceInterceptor
import unnamed.ResourceRequestInterceptor
import unnamed.WebViewClientCallback

/**
 * The type string selects the priority and controls event choice on detach; "forms" also skips the
 * switch timeout.
 */
open class ContainerWebView(val type: String) : BaseTdocWebView<WebView>(),
	WebContainer<WebView>,
	ContainerHost {

	/**
	 * Empty until switchContent assigns a fresh UUID, and detachView resets it to empty. It is
	 * volatile because the timeout runnables read it when they run from the timer handler.
	 */
	@Volatile
	final override var sessionId: String = ""
		private set
	/**
	 * Always empty here, yet it is still sent as containerVer in every statistics map this class
	 * reports.
	 */
	override val containerVer: String = ""


	/**
	 * Base for the "since" durations. It stays -1 until initContainer or switchContent stamps it;
	 * for example, init at 10000 ms and ready at 10750 ms report since = 750.
	 */
	@Volatile
	private var startTime: Long = -1L

	/**
	 * Only compared here against "DISPOSED", "READY" and "INITIALIZING"; the initial value is
	 * "CREATED".
	 */
	override var state: String = "CREATED"

	private val containerId = hashCode().toString()

	override val id: String get() = containerId

	/**
	 * Held by both ready callbacks and InitTimeout.run, so a timeout cannot clear a container
	 * while it is being marked ready.
	 */
	private val stateLock = Object()

	/**
	 * Filled by getExtraApiMapping and notified in attachView and detachView; each call to
	 * getExtraApiMapping appends another entry.
	 */
	private val listeners: MutableList<ContainerHost.ContainerHostListener> = mutableListOf()

	override val extras: MutableMap<String, Any> = LinkedHashMap()

	/**
	 * Defaults to true; neededDestroy overwrites it, and removeContainer passes it to the manager.
	 */
	private var shouldReboot = true

	/**
	 * Lazy so one Runnable instance is both posted and removed; removeCallbacks matches by
	 * instance, so a fresh object would never be cancelled.
	 */
	val initTimeoutMonitor: Runnable by lazy { InitTimeout() }

	/**
	 * Same single-instance rule as initTimeoutMonitor, shared by switchContent, the switch
	 * callbacks, detachView and destroy.
	 */
	val switchDocTimeout: Runnable by lazy { SwitchDocTimeout() }

	/**
	 * Handed out by ContainerWebViewClient.getOwnerWebViewClient, so replacing it changes which
	 * client that proxy reports as its owner.
	 */
	@Volatile
	var webViewClient: WebViewClient = WebViewClient()

	private val offlineFeatureChannel = OfflineFeatureChannel.instance

	/**
	 * The placeholder reports every URL as incompatible, so availability returns "notCompatible"
	 * for a ready container until initContainer installs a real protocol.
	 */
	private var actionProtocol: ContainerActionProtocol<in WebView> = EmptyActionProtocol()

	final override val priority: Int


	init {
		// The pooled WebView is installed before anything else, so later members can use webView
		// from construction onward.
		setupWebview(TDocsWebViewPool.instance.acquire())
		// Example: "forms" gives 3, while any unlisted type such as "sheet" gives 0.
		priority = when (type) {
			"iframe" -> 1
			"doc3_container" -> 2
			"forms" -> 3
			else -> 0
		}
	}

	override val containerType: String get() = type

	override fun initContainer(
		url: String,
		timeout: Long,
		actionProtocol: ContainerActionProtocol<in WebView>,
		args: Map<String, Any>?
	) {
		val msg = "init container${hashCode()} with $url"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		// Stamped before loading, so the first-ready duration covers the whole page load.
		startTime = SystemClock.uptimeMillis()
		this.actionProtocol = actionProtocol
		WebViewLoader.loadUrl(webView, url)
		offlineFeatureChannel.onContainerInit(url)
		sendEvent("EventInitialize")
		// In production the timeout is always armed; outside production, enabling the fallback
		// switch leaves no init timeout at all.
		if (OfflineSDK.isProduction || !FeatureSwitch.instance.isEnabled(FT_DISABLE_CONTAINER_INIT_FALLBACK)) {
			ThreadManager.instance.timerHandler().postDelayed(initTimeoutMonitor, timeout)
		}
	}

	override fun onContainerReady(url: String, args: Map<String, Any>?) {
		val msg = "container@${hashCode()} ready for $url, args: ${args}"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		// A disposed container returns early without cancelling the init timeout or reporting
		// anything.
		synchronized(stateLock) {
			if (state == "DISPOSED") {
				val msg = "container already disposed, cannot set ready"
				OfflineSDK.logger.w("tdoc_${LogTagProvider.tagOf(this)}", msg)
				return@synchronized
			}
			if (!OfflineSDK.isProduction && !FeatureSwitch.instance.isEnabled(FT_DEMO_MODE)) {
				Toast.makeText(
					webView.context,
					"容器 Ready $url",
					Toast.LENGTH_SHORT
				).show()
			}
			// Merged before availability runs, because isCompatible is checked against extras.
			if (args != null) {
				extras.putAll(args)
			}
			sendEvent("EventReady")
			offlineFeatureChannel.onContainerReady(url, args)
			OfflineSDK.getManager(ContainerWebViewManager::class.java).tracker.markReady(type)
			// Same condition shape as the READY guard in InitTimeout. If the bypass switch is
			// enabled outside production, the timeout stays armed and will still clear this
			// container later.
			if (OfflineSDK.isProduction || !FeatureSwitch.instance.isEnabled(FT_BYPASS_CONTAINER_READY_CHECK)) {
				ThreadManager.instance.timerHandler().removeCallbacks(initTimeoutMonitor)
			}
			// "first" = true marks the initial ready, as opposed to the later switch reports,
			// which send false.
			val params = mutableMapOf<String, Any>(
				"url" to url,
				"sessionId" to sessionId,
				"containerType" to type,
				"containerVer" to containerVer,
				"first" to true
			)
			WebStatisticsCollector.instance.reportEvent(
				API_INT_DOC_CONTAINER_FIRST_READY,
				params,
				since = SystemClock.uptimeMillis() - startTime
			)
		}
	}

	/**
	 * A lighter ready path: it emits EventReady and cancels the init timeout, but does not merge
	 * args, notify the channel or tracker, or report statistics.
	 */
	override fun onContainerPushDataReady(url: String, args: Map<String, Any>?) {
		val msg = "container@${hashCode()} onContainerPushDataReady for $url, args: ${args}"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		synchronized(stateLock) {
			if (state == "DISPOSED") {
				val msg = "container@${hashCode()} already disposed, cannot set ready"
				OfflineSDK.logger.w("tdoc_${LogTagProvider.tagOf(this)}", msg)
				return@synchronized
			}
			if (!OfflineSDK.isProduction && !FeatureSwitch.instance.isEnabled(FT_DEMO_MODE)) {
				Toast.makeText(
					webView.context,
					"容器 Ready $url",
					Toast.LENGTH_SHORT
				).show()
			}
			sendEvent("EventReady")
			if (OfflineSDK.isProduction || !FeatureSwitch.instance.isEnabled(FT_BYPASS_CONTAINER_READY_CHECK)) {
				ThreadManager.instance.timerHandler().removeCallbacks(initTimeoutMonitor)
			}
		}
	}

	override fun onContainerPreload(url: String, args: Map<String, Any>?) {
	}

	open fun onSwitchContentComplete() {
		// subclasses may override
	}

	/**
	 * Checks run in order, so a container that is not ready reports "notReady" even if it is
	 * attached; an empty string means it is usable.
	 */
	override fun availability(url: String, args: Map<String, Any>?): String {
		if (!isReady()) {
			return "notReady"
		}
		if (!actionProtocol.isCompatible(url, extras)) {
			return "notCompatible"
		}
		if (isAttached()) {
			return "isUsing"
		}
		return ""
	}

	override fun switchContent(
		url: String, timeout: Long,
		args: Map<String, Any>?
	) {
		// Every switch gets a new session id and a new start time, so the success or timeout stats
		// measure only this switch.
		sessionId = UUID.randomUUID().toString()
		startTime = SystemClock.uptimeMillis()
		val msg =
			"switchDocUsingContainer url $url and dver $args and sessionId $sessionId"
		OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", msg)
		currentUrl = url
		sendEvent("EventSwitchContent")
		(webView.webViewClient as BaseTdocSdkWebViewClient).updateBidForUrl(url)
		webView.onResume()
		// The protocol's completion callback ignores its string argument and only calls
		// onSwitchContentComplete.
		actionProtocol.switchContent(url, args, this) {
			onSwitchContentComplete()
		}
		// "forms" containers never arm a switch timeout, so SwitchDocTimeout never fires for them.
		if (type != "forms") {
			ThreadManager.instance.timerHandler().postDelayed(switchDocTimeout, timeout)
		}
	}

	override fun switchContentSuccess(url: String, args: Map<String, Any>?) {
		val msg = "container@${hashCode()} switchContentSuccess for $url, args: ${args}"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		ThreadManager.instance.timerHandler().removeCallbacks(switchDocTimeout)
		sendEvent("EventSwitchContentSuccess")
		offlineFeatureChannel.onSwitchContentSuccess(url, args)
		// An unrouted URL gives an empty bid, and a missing config gives an empty docCodeVer
		// rather than a missing key.
		val bid = OfflineSDK.getManager(OfflineRoutingManager::class.java).getBidFromUrl(url) ?: ""
		val dver = OfflineResourceStorageManager.instance.getOfflineConfig(bid)?.optString("dver") ?: ""
		val params = mapOf<String, Any>(
			"url" to url,
			"sessionId" to sessionId,
			"containerType" to type,
			"containerVer" to containerVer,
			"docCodeVer" to dver,
			"first" to false
		)
		WebStatisticsCollector.instance.reportEvent(
			API_INT_DOC_CONTAINER_FIRST_READY,
			params, since = SystemClock.uptimeMillis() - startTime
		)
		TdocUtils.instance.onUrlSwitched(webView, url)
	}

	override fun neededDestroy(
		url: String,
		args: Map<String, Any>?
	) {
		val msg = "container@${hashCode()} neededDestroy for $url, args: ${args}"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		// A missing or null "reboot" defaults to true. For example, {"reboot": false} sets
		// shouldReboot to false and stores true for this type in jsApiDisableContainerMap.
		shouldReboot = args?.get("reboot") as Boolean? ?: true
		OfflineSDK.getManager(ContainerWebViewManager::class.java).jsApiDisableContainerMap[this.type] =
			!shouldReboot
		sendEvent("EventDispose")
	}

	/**
	 * The toast appears only when the manager reports that it removed something. Destroy is
	 * skipped while attached, leaving cleanup to a later path.
	 */
	override fun removeContainer(reason: String?) {
		// cleanup for webview
		if (OfflineSDK.getManager(ContainerWebViewManager::class.java)
				.removeExistingContainer(webView, reason, shouldReboot)
			&& !OfflineSDK.isProduction && !FeatureSwitch.instance.isEnabled(FT_DEMO_MODE)
		) {
			Toast.makeText(
				OfflineSDK.applicationContext,
				"销毁容器",
				Toast.LENGTH_SHORT
			).show()
		}
		offlineFeatureChannel.onContainerRemoved()
		// make sure cleanup for the model
		if (!isAttached()) {
			destroy()
		}
	}

	override fun getWebViewInstance(): WebView {
		return this.webView
	}

	override fun onDismiss(type: DismissType) {
		// default to do nothing
	}

	override fun getWebViewClient(
		jsApiCallExecutor: JsApiCallExecutor,
		webViewClientCallback: WebViewClientCallback?
	): ContainerWebViewClient {
		return ContainerWebViewClient(jsApiCallExecutor, webViewClientCallback)
	}

	/**
	 * After the render process dies, the manager destroys this WebView and flags that a
	 * replacement should be preloaded.
	 */
	override fun onRenderProcessGone(webView: WebView) {
		super.onRenderProcessGone(webView)
		val webViewManager = OfflineSDK.getManager(ContainerWebViewManager::class.java)
		webViewManager.destroyContainerWebView(webView)
		webViewManager.pendingPreloadWebView = true
	}

	override fun onSwitchContentFailed(url: String, args: Map<String, Any>?) {
		val msg = "container@${hashCode()} switchContentFailed for $url, args: ${args}"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		ThreadManager.instance.timerHandler().removeCallbacks(switchDocTimeout)
		// The fallback prefers the page-supplied "url" from args; if it is null or empty, the
		// originally requested url is loaded as a full page instead.
		val docUrl = args?.get("url") as String?
		if (docUrl.isNullOrEmpty()) {
			OfflineSDK.logger.e("tdoc_${LogTagProvider.tagOf(this)}", "onSwitchContentFailed, docUrl from web is empty")
			WebViewLoader.loadUrl(getWebViewInstance(), url)
		} else {
			val msg = "onSwitchContentFailed, open docUrl: $docUrl"
			OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", msg)
			WebViewLoader.loadUrl(getWebViewInstance(), docUrl)
		}
	}

	open fun isAttached(): Boolean {
		return webView.isAttachedToWindow
	}

	@Suppress("UNCHECKED_CAST")
	open fun currentActionProtocol(): ContainerActionProtocol<WebView> {
		// Unchecked cast: the stored protocol accepts WebView or a supertype, and callers get it
		// typed as WebView.
		return actionProtocol as ContainerActionProtocol<WebView>
	}

	fun attachView(
		attachFunc: (WebView) -> Unit
	) {
		val msg = "attach container"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		(webView.parent as ViewGroup?)?.removeView(webView)
		attachFunc(webView)
		listeners.forEach {
			it.onAttached(this)
		}
	}

	fun detachView(detachFunc: ((WebView) -> Unit)?) {
		val msg = "detach container"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		// Tells the background WebView service on the main domain to trigger onDestroy;
		// JSONObject.quote turns currentUrl into an escaped string literal.
		BackgroundWebViewServiceManager.getInstance()
			.evaluateScript(
				OfflineSDK.getManager(DomainManager::class.java).mainDomain,
				"window&&window.preloadManager&&window.preloadManager.trigger(\"onDestroy\", ${JSONObject.quote(currentUrl)})"
			)
		ThreadManager.instance.timerHandler().removeCallbacks(switchDocTimeout)

		// Cleared so later stats, such as the init-timeout toast, no longer carry the detached
		// session.
		sessionId = ""
		(webView.parent as ViewGroup?)?.removeView(webView)
		detachFunc?.invoke(webView)
		// Disposed containers emit nothing here. doc3_container and forms dispose on detach, while
		// other types only exit their content.
		if (state != "DISPOSED") {
			if (type == "doc3_container" || type == "forms") {
				sendEvent("EventDispose")
			} else {
				sendEvent("EventExitContent")
			}
		}

		listeners.forEach {
			it.onDetached()
		}
		actionProtocol.onDetach(this)

		// Destroy runs last, after listeners and the protocol have seen the detach.
		if (state == "DISPOSED") {
			destroy()
		}
	}

	override fun webResourceInterceptors(): List<ResourceInterceptor<WebResourceRequest, WebResourceResponse>> {
		// A fresh list of three interceptors is built on each call, returned in this order.
		return listOf(
			ResourceRequestInterceptor(),
			ManualCacheResourceInterceptor(),
			OfflineResourceInterceptor()
		)
	}

	/**
	 * Each call builds new API objects and appends another listener, so calling it twice notifies
	 * two TdocOfflineFeatureJsApi instances.
	 */
	override fun getExtraApiMapping(): MutableMap<String, List<JsApi>> {
		val mapping = super.getExtraApiMapping()
		val tdocApi = TdocOfflineFeatureJsApi(this)
		val containerJsApi = ContainerJsApi(this)
		listeners.add(tdocApi)
		mapping[tdocApi.namespace()] = mutableListOf<JsApi>(tdocApi)
		mapping[containerJsApi.namespace()] = mutableListOf<JsApi>(containerJsApi)
		return mapping
	}

	/**
	 * Both timers are cancelled before the base teardown, and the channel is notified only
	 * afterwards.
	 */
	override fun destroy() {
		val msg = "destroy"
		OfflineSDK.logger.i("tdoc_${LogTagProvider.tagOf(this)}", msg)
		// Cancels pending init and switch timeouts so they cannot act on a destroyed container.
		ThreadManager.instance.timerHandler().removeCallbacks(initTimeoutMonitor)
		ThreadManager.instance.timerHandler().removeCallbacks(switchDocTimeout)
		super.destroy()
		offlineFeatureChannel.onContainerDestroyed()
	}

	fun onWebViewRuntimeChanged(url: String?) {
		// Page starts during "INITIALIZING" are ignored, so the first container load keeps its
		// init timeout armed.
		if (state == "INITIALIZING") {
			val msg = "initializing cached container $url"
			OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", msg)
			return
		}
		val msg = "onWebViewRuntimeChanged to url $url"
		OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", msg)
		// Any other page start counts as navigation away and cancels the init timeout.
		ThreadManager.instance.timerHandler().removeCallbacks(initTimeoutMonitor)

		// 容器切流到新页面
		sendEvent("EventSwitchedToNewPage")
	}

	open inner class ContainerWebViewClient(
		jsApiCallExecutor: JsApiCallExecutor,
		webViewClientCallback: WebViewClientCallback?
	) : JsApiWebViewClient(jsApiCallExecutor, webViewClientCallback) {
		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
			val msg = "proxying onPageFinished $url"
			OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", msg)
			// A finished page whose currentUrl is not a container URL means the WebView left
			// container content, so the container is removed.
			if (ContainerWebViewManager.isContainerUrl(currentUrl)) {
				return
			}
			this@ContainerWebView.removeContainer()
		}

		override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
			val msg = "proxying onPageStarted $url"
			OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", msg)
			// The container is notified before the base client handles the page start.
			this@ContainerWebView.onWebViewRuntimeChanged(url)
			super.onPageStarted(view, url, favicon)
		}

		override fun getOwnerWebViewClient(): WebViewClient {
			return this@ContainerWebView.webViewClient
		}

	}

	inner class InitTimeout : Runnable {
		override fun run() {
			// Removing itself drops any other pending post of the same instance, so the timeout
			// acts at most once per arming.
			ThreadManager.instance.timerHandler().removeCallbacks(this)
			synchronized(this@ContainerWebView.stateLock) {
				// init 最优先检查, 如果不处于 ready 状态, 直接清除容器
				if ((OfflineSDK.isProduction || !FeatureSwitch.instance.isEnabled(
						FT_BYPASS_CONTAINER_READY_CHECK
					)) && this@ContainerWebView.state == "READY"
				) {
					val msg = "container is ready, do not clear container"
					OfflineSDK.logger.w("tdoc_${LogTagProvider.tagOf(this)}", msg)
					return@synchronized
				}
				val msg = "${this@ContainerWebView.currentUrl} :ready took too long, clearing"
				OfflineSDK.logger.e("tdoc_${LogTagProvider.tagOf(this)}", msg)
				if (!OfflineSDK.isProduction && !FeatureSwitch.instance.isEnabled(
						FT_DEMO_MODE
					)
				) {
					// only show error toast outside production and demo mode
					ThreadManager.instance.mainHandler()
						.post { showInitTimeoutToast(this@ContainerWebView) }
				}
				val stats = mutableMapOf<String, Any>(
					"containerVer" to this@ContainerWebView.containerVer,
					"containerType" to this@ContainerWebView.type,
					"first" to true,
					"error" to "init_timeout"
				)
				WebStatisticsCollector.instance.reportEvent(
					API_INT_DOC_CONTAINER_FIRST_READY,
					stats, catchError = false
				)
				this@ContainerWebView.sendEvent("EventInitTimeout")
				// Detaching is posted to the main thread because detachView changes the view
				// hierarchy.
				if (this@ContainerWebView.isAttached()) {
					ThreadManager.instance.runOnMain {
						this@ContainerWebView.detachView(null)
					}
				}
			}
		}

		private fun showInitTimeoutToast(containerWebView: ContainerWebView) {
			val msg =
				"容器ready超时 url:${containerWebView.currentUrl} sessionId:${containerWebView.sessionId}"
			Toast.makeText(
				OfflineSDK.applicationContext,
				msg,
				Toast.LENGTH_SHORT
			).show()
		}
	}

	inner class SwitchDocTimeout : Runnable {
		/**
		 * Unlike InitTimeout, this only emits an event and reports statistics; it neither detaches
		 * nor removes the container.
		 */
		override fun run() {
			val msg =
				"container@${this@ContainerWebView.hashCode()} switch doc timeout for ${currentUrl}"
			OfflineSDK.logger.e("tdoc_${LogTagProvider.tagOf(this)}", msg)
			sendEvent("EventSwitchContentTimeout")
			val bid = OfflineSDK.getManager(OfflineRoutingManager::class.java).getBidFromUrl(currentUrl) ?: ""
			val dver = OfflineResourceStorageManager.instance.getOfflineConfig(bid)?.optString("dver") ?: ""
			val params = mutableMapOf<String, Any>(
				"url" to currentUrl,
				"sessionId" to sessionId,
				"containerType" to type,
				"containerVer" to containerVer,
				"first" to false,
				"docCodeVer" to dver,
				"error" to "switch_doc_timeout"
			)
			WebStatisticsCollector.instance.reportEvent(API_INT_DOC_CONTAINER_FIRST_READY, params, catchError = false)
		}
	}

	// protocol used until initContainer provides the real one
	private class EmptyActionProtocol : ContainerActionProtocol<WebView> {
		/**
		 * Always false, so no URL is compatible while the placeholder is in place.
		 */
		override fun isCompatible(url: String, extras: Map<String, Any>): Boolean {
			return false
		}

		/**
		 * Never invokes the callback, so onSwitchContentComplete does not run before a real
		 * protocol is installed.
		 */
		override fun switchContent(
			url: String,
			args: Map<String, Any>?,
			container: WebContainer<WebView>,
			callback: (String) -> Unit
		) {
		}
	}

	/**
	 * Feature switch names and the statistics event key; enabling the fallback switch outside
	 * production disables the init timeout.
	 */
	private companion object {
		private val FT_BYPASS_CONTAINER_READY_CHECK = "bypass_container_ready_remove_timeout"
		private val FT_DISABLE_CONTAINER_INIT_FALLBACK = "container_ready_fallback"
		private val FT_DEMO_MODE = "demo_mode"
		private val API_INT_DOC_CONTAINER_FIRST_READY = "tdoc_sdk_offline_container_on_ready"
	}

}
