/*
 * Connects the host app's account and page events to the offline SDK. onAccountLogin sets the main
 * domain and registers OfflineFeatureChannel as a feature listener. It then calls
 * OfflineSDK.setup, starts the managers chosen by bit flags, sets the accountLogging flag and
 * drains the queued login callbacks. onAccountLogout undoes this: it destroys and clears every
 * registered manager, detaches the listener, clears caches and statistics, resets the background
 * service and then clears the flag. Cookie, snapshot, preload and login steps choose the XWeb or
 * the default implementation from OfflineSDK.enableXWeb on each call.
 */
package com.tencent.tdocsdk.api

import android.os.SystemClock
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.config.ConfigManager
import com.tencent.tdocsdk.container.ContainerWebViewManager
import com.tencent.tdocsdk.core.OfflineFeatureChannel
import com.tencent.tdocsdk.core.UserInfoManager
import com.tencent.tdocsdk.database.DatabaseException
import com.tencent.tdocsdk.database.TimeData
import com.tencent.tdocsdk.database.WebNativeStorageHandler
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import com.tencent.tdocsdk.snapshot.WebSnapShotManager
import com.tencent.tdocsdk.snapshot.WebSnapShotManagerForXWeb
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.tdocsdk.web.process.WebProcessBackgroundServiceOperationHandler
import com.tencent.tdocsdk.web.process.WebProcessBackgroundServiceOperationHandlerForXWeb
import unnamed.CacheCleaner
import unnamed.EventReporter
import unnamed.LogTagProvider
import unnamed.SessionCleaner
import unnamed.WebContainer
import unnamed.WebViewHelper
import org.json.JSONException
import org.json.JSONObject

class CoreAPIImpl : CoreAPI {
    /**
     * Marked volatile so that a value written by login or logout on one thread is seen by
     * isAccountLogging reads on other threads.
     */
    @Volatile
    private var accountLogging = false

    override val isAccountLogging: Boolean
        get() = accountLogging

    /**
     * The cookies go to UserInfoManager first and then only to the background service of the
     * engine that enableXWeb currently selects.
     */
    override fun onCookieUpdate(cookies: List<Map<String, String>>) {
        OfflineSDK.getManager(UserInfoManager::class.java).syncCookie(cookies)
        if (OfflineSDK.enableXWeb) {
            BackgroundWebViewServiceManagerForXWeb.instance.updateCookies(cookies)
        } else {
            BackgroundWebViewServiceManager.instance.updateCookies(cookies)
        }
    }

    override fun onAccountLogin(
        domain: String,
        uin: String,
        cookies: List<Map<String, String>>,
        userAgent: String,
        isPad: Boolean,
        startWebProcess: Boolean,
        initWebViewServiceConfig: Int
    ) {
        OfflineSDK.logger.d("tdoc_${LogTagProvider.getTag(this)}", "set cookies for $domain")
        // The main domain is set before OfflineSDK.setup runs further down.
        OfflineSDK.getManager(DomainManager::class.java).setMainDomain(domain)

        // Outside production, only the "fd" and "dev_route_id" values are gathered. When several
        // cookie maps carry the same key, the last one wins. For example, maps [{fd=a}, {fd=b}]
        // report fd=b. The event is reported even when neither key is present, and then the params
        // map is empty.
        if (!OfflineSDK.isProduction) {
            val params = mutableMapOf<String, String>()
            for (cookie in cookies) {
                cookie["fd"]?.run {
                    params["fd"] = this
                }
                cookie["dev_route_id"]?.run {
                    params["dev_route_id"] = this
                }
            }

            EventReporter.reportEvent(
                "android.offline.debug.open_floating_entry",
                params
            )
        }

        // The same OfflineFeatureChannel instance is registered with both the storage manager and
        // the "Offline" config feature. onAccountLogout removes it from both.
        OfflineResourceStorageManager.getFeatureListeners().apply {
            add(OfflineFeatureChannel.instance)
        }
        OfflineSDK.getManager(ConfigManager::class.java).configProvider.addFeatureListener(
            "Offline",
            OfflineFeatureChannel.instance
        )

        OfflineSDK.setup(
            uid = uin,
            defaultUA = userAgent,
            isPad = isPad,
            defaultCookies = cookies
        )

        // This only installs the main-process handler for the selected engine. Starting the
        // service depends on bit 0x0002 below.
        if (startWebProcess) {
            OfflineSDK.logger.i(
                "tdoc_${LogTagProvider.getTag(this)}",
                "start BackgroundWebViewServiceManager in WebProcess"
            )
            if (OfflineSDK.enableXWeb) {
                BackgroundWebViewServiceManagerForXWeb.setMainProcessHandler(
                    WebProcessBackgroundServiceOperationHandlerForXWeb
                )
            } else {
                BackgroundWebViewServiceManager.setMainProcessHandler(
                    WebProcessBackgroundServiceOperationHandler.instance
                )
            }
        }

        // initWebViewServiceConfig is a bit set. Bit 0x0001 starts ContainerWebViewManager and bit
        // 0x0002 starts the background service. For example, 3 starts both, 2 starts only the
        // background service, and 0 starts neither. The infix and binds tighter than !=, so the
        // mask is applied first.
        if (initWebViewServiceConfig and 0x0001 != 0) {
            OfflineSDK.logger.i("tdoc_${LogTagProvider.getTag(this)}", "start ContainerWebViewManager")
            OfflineSDK.getManager(ContainerWebViewManager::class.java).start()
        }

        if (initWebViewServiceConfig and 0x0002 != 0) {
            OfflineSDK.logger.i("tdoc_${LogTagProvider.getTag(this)}", "start BackgroundWebViewServiceManager")
            if (OfflineSDK.enableXWeb) {
                BackgroundWebViewServiceManagerForXWeb.instance.start()
            } else {
                BackgroundWebViewServiceManager.instance.start()
            }
        }

        // The flag is raised only after setup and the chosen services have started, and before the
        // callbacks run, so callbacks see isAccountLogging as true.
        accountLogging = true

        // Callbacks run synchronously on the calling thread in the order they were added. If one
        // throws, the rest are skipped and the list is not cleared.
        accountLoginSucceedCallbacks.forEach {
            it()
        }

        // Clearing after the loop makes each queued callback run only once. A later login runs
        // only the callbacks added since this one.
        accountLoginSucceedCallbacks.clear()
    }

    /**
     * Callers queue actions here to run on the next successful onAccountLogin.
     */
    override val accountLoginSucceedCallbacks: MutableList<() -> Unit> = mutableListOf()

    override fun onAccountLogout() {
        OfflineSDK.logger.i("tdoc_${LogTagProvider.getTag(this)}", "account logged out, reset sdk")
        // The uid is cleared before the managers are torn down.
        OfflineSDK.uid = ""
        // The map is locked for the whole destroy-and-clear pass, so other code synchronizing on
        // OfflineSDK.managers cannot act on it mid-teardown. Each manager's destroy is called
        // once, then all entries are removed.
        synchronized(OfflineSDK.managers) {
            val iterator = OfflineSDK.managers.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                item.value.destroy()
            }
            OfflineSDK.managers.clear()
        }

        OfflineResourceStorageManager.getFeatureListeners().apply {
            remove(OfflineFeatureChannel.instance)
        }
        OfflineSDK.getManager(ConfigManager::class.java).configProvider.removeFeatureListener(
            "Offline",
            OfflineFeatureChannel.instance
        )

        // These cleanup steps run after the managers are gone and before the flag drops.
        // resetStatistics receives true.
        CacheCleaner.clearJournalFile()
        SessionCleaner.clearExpiredSessions()
        WebStatisticsCollector.resetStatistics(true)
        if (OfflineSDK.enableXWeb) {
            BackgroundWebViewServiceManagerForXWeb.instance.reset()
        } else {
            BackgroundWebViewServiceManager.instance.reset()
        }

        // The flag is lowered last, so isAccountLogging stays true until the whole reset has run.
        accountLogging = false
    }

    /**
     * Asks ContainerWebViewManager and the background manager of the selected engine to restart
     * their preload. Unlike the other methods, this one fetches the background manager through
     * getManager.
     */
    override fun restartPreloadWebViewIfGone() {
        OfflineSDK.logger.i("tdoc_${LogTagProvider.getTag(this)}", "restartPreloadWebViewIfGone")
        OfflineSDK.getManager(ContainerWebViewManager::class.java).restartPreload()
        if (OfflineSDK.enableXWeb) {
            OfflineSDK.getManager(BackgroundWebViewServiceManagerForXWeb::class.java)
                .restartPreload()
        } else {
            OfflineSDK.getManager(BackgroundWebViewServiceManager::class.java)
                .restartPreload()
        }
    }

    /**
     * Image and texture requests are independent. Either, both or neither callback may be given,
     * and a null callback skips that request. Both share args and startTime, so each logged cost
     * is measured from this call.
     */
    override fun getSnapshot(
        url: String,
        width: Double,
        height: Double,
        screenStatus: String,
        imageCallback: ((String) -> Unit)?,
        textureCallback: ((Long) -> Unit)?
    ) {
        OfflineSDK.logger.d(
            "tdoc_${LogTagProvider.getTag(this)}",
            "getSnapShot for $url, width: $width, height: $height"
        )

        // docType falls back to an empty string when DomainManager cannot derive one from the url.
        val domainBase: String = DomainManager.getDocType(url) ?: ""
        val args = mutableMapOf<String, Any>(
            "docType" to domainBase,
            "screenStatus" to screenStatus
        )
        // uptimeMillis is monotonic, so the logged costs are not affected by changes to the wall
        // clock.
        val startTime = SystemClock.uptimeMillis()
        if (imageCallback != null) {
            if (OfflineSDK.enableXWeb) {
                WebSnapShotManagerForXWeb.getSnapshot(
                    url,
                    width,
                    height,
                    args
                ) { image ->
                    OfflineSDK.logger.d(
                        "tdoc_${LogTagProvider.getTag(this)}",
                        "snapshot image cost: ${SystemClock.uptimeMillis() - startTime}ms, $args"
                    )
                    imageCallback(image)
                }
            } else {
                WebSnapShotManager.getSnapshot(
                    url,
                    width,
                    height,
                    args
                ) { image ->
                    OfflineSDK.logger.d(
                        "tdoc_${LogTagProvider.getTag(this)}",
                        "snapshot image cost: ${SystemClock.uptimeMillis() - startTime}ms, $args"
                    )
                    imageCallback(image)
                }
            }
        }
        // In the XWeb branch the texture callback is handed to
        // WebSnapShotManagerForXWeb.releaseSurfaceAndFail. The default branch uses
        // getSnapshotWithTexture.
        if (textureCallback != null) {
            if (OfflineSDK.enableXWeb) {
                WebSnapShotManagerForXWeb.releaseSurfaceAndFail(
                    url,
                    width,
                    height,
                    args
                ) { texture ->
                    OfflineSDK.logger.d(
                        "tdoc_${LogTagProvider.getTag(this)}",
                        "snapshot texture cost: ${SystemClock.uptimeMillis() - startTime}ms, $args"
                    )
                    textureCallback(texture)
                }
            } else {
                WebSnapShotManager.getSnapshotWithTexture(
                    url,
                    width,
                    height,
                    args
                ) { texture ->
                    OfflineSDK.logger.d(
                        "tdoc_${LogTagProvider.getTag(this)}",
                        "snapshot texture cost: ${SystemClock.uptimeMillis() - startTime}ms, $args"
                    )
                    textureCallback(texture)
                }
            }
        }
    }

    /**
     * The url preload is posted to ThreadManager's handler and runs later. The switch itself runs
     * synchronously and its result is returned as is, including null.
     */
    override fun <C : WebContainer<*>> switchContent(
        url: String,
        arg: Map<String, Any?>?,
        onUsingCachedContainer: ((C) -> Unit)?,
        onLoadContent: ((C) -> Unit)?
    ): C? {
        ThreadManager.getHandler().post {
            WebViewHelper.preloadUrl(url)
        }

        return OfflineSDK.getManager(ContainerWebViewManager::class.java).switchContent(
            url,
            arg,
            onUsingCachedContainer,
            onLoadContent
        )
    }

    /**
     * A null channel is passed straight through to OfflineFeatureChannel.
     */
    override fun setOfflineFeatureChannel(channelOfflineFeature: OfflineFeatureMethodChannel?) {
        OfflineFeatureChannel.instance.setMethodChannel(channelOfflineFeature)
    }

    /**
     * The query map is wrapped in an org.json JSONObject before it is handed to the selected
     * background service.
     */
    override fun addPreloadTask(domain: String, query: Map<String, Any?>) {
        if (OfflineSDK.enableXWeb) {
            BackgroundWebViewServiceManagerForXWeb.instance.addPreloadTask(domain, JSONObject(query))
        } else {
            BackgroundWebViewServiceManager.instance.addPreloadTask(domain, JSONObject(query))
        }
    }

    /**
     * Exceptions from handleRequest propagate to the caller. With a null callback the request
     * still runs but its result is dropped.
     */
    @Throws(DatabaseException::class, JSONException::class)
    override fun handleDatabaseRequest(
        request: JSONObject,
        domain: String,
        callback: ((Any?, TimeData?, String?, String?) -> Unit)?
    ) {
        WebNativeStorageHandler.instance.handleRequest(
            request,
            domain
        ) { result, timeData, message, extra ->
            callback?.invoke(result, timeData, message, extra)
        }
    }

    override fun setupStoragePath(storagePath: String?) {
        // This only delegates to the CoreAPI default implementation.
        super<CoreAPI>.setupStoragePath(storagePath)
    }
}
