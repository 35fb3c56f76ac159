/*
 * Connects the app to the documents SDK. The two loggers send the SDK's own log lines and its HTTP
 * traffic into WwLog, and the factories build the office web views and containers for both the X5
 * and the XWeb engines. When the SDK calls the offline feature channel with "updatePackage", the
 * package update runs in the background; it answers every other method at once. onInitComplete
 * passes the signed-in account and its cookies to the SDK from inside the block handed to
 * TicketHelper.login. The last two functions share one preferences file that maps each offline
 * package's bid to its last download URL.
 */
package com.tencent.wework.office.sdk

import android.content.Context
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.api.Logger
import com.tencent.tdocsdk.api.OfflineFeatureMethodChannel
import com.tencent.tdocsdk.container.ContainerWebView
import com.tencent.tdocsdk.container.ContainerWebViewForXWeb
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.office.webview.OfficeNativeWebView
import com.tencent.wework.office.webview.OfficeNativeWebViewForXWeb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.logging.HttpLoggingInterceptor
import unnamed.AccountManager2
import unnamed.AppContext
import unnamed.OfficeWebViewContainer
import unnamed.OfficeWebViewContainerForXWeb
import unnamed.OfflineDocumentTypes
import unnamed.SessionManager
import unnamed.WebContainer
import unnamed.WwLog

/** The documents SDK's log lines, in the app's log. */
class SdkLogger : Logger {
    /**
     * Each call is a one-line handover to WwLog at the matching level, so the SDK's lines appear
     * with the app's own.
     */
    override fun d(tag: String, msg: String) = WwLog.logDebug(tag, msg)

    override fun i(tag: String, msg: String) = WwLog.logInfo(tag, msg)

    /**
     * Warnings go to the developer-only warning level, not a plain warning.
     */
    override fun w(tag: String, msg: String) = WwLog.logWarnDev(tag, msg)

    /**
     * SDK errors are logged at assert level.
     */
    override fun e(tag: String, msg: String) = WwLog.logAssert(tag, msg)

    /**
     * WwLog takes the message before the throwable, the reverse of this method's parameters.
     */
    override fun printErrStackTrace(tag: String, t: Throwable, msg: String) = WwLog.logException(tag, msg, t)
}

/** The documents' HTTP traffic, in the app's log. */
class HttpLogger : HttpLoggingInterceptor.Logger {
    /**
     * Every HTTP log line gets the same tag at debug level, whatever request it belongs to.
     */
    override fun log(message: String) = WwLog.logDebug("TenOffice.Http", message)
}

/** The web views and containers the documents SDK makes for the app. */
class OfficeBaseWebViewFactory : (Context) -> com.tencent.smtt.sdk.WebView {
    /**
     * Each call builds a new OfficeNativeWebView, so scripts, DOM storage and the documents' user
     * agent are set from the start.
     */
    override fun invoke(context: Context) = OfficeNativeWebView(context)
}

/**
 * Background-service web views are built exactly like the page views: a new OfficeNativeWebView
 * per call.
 */
class OfficeBackgroundServiceWebViewFactory : (Context) -> com.tencent.smtt.sdk.WebView {
    override fun invoke(context: Context) = OfficeNativeWebView(context)
}

/**
 * The result type allows null, but this override always returns a new container for the given type
 * string.
 */
class OfficeContainerFactory : (String) -> WebContainer<*>? {
    override fun invoke(type: String): WebContainer<*> = OfficeWebViewContainer(type)
}

/**
 * XWeb counterpart of the X5 factory above: a new OfficeNativeWebViewForXWeb per call.
 */
class OfficeXWebBaseWebViewFactory : (Context) -> com.tencent.xweb.WebView {
    override fun invoke(context: Context) = OfficeNativeWebViewForXWeb(context)
}

/**
 * Background-service views for XWeb, built the same way as the XWeb page views.
 */
class OfficeXWebBackgroundServiceWebViewFactory : (Context) -> com.tencent.xweb.WebView {
    override fun invoke(context: Context) = OfficeNativeWebViewForXWeb(context)
}

/**
 * Always returns a new XWeb container for the type string, never null.
 */
class OfficeXWebContainerFactory : (String) -> WebContainer<*>? {
    override fun invoke(type: String): WebContainer<*> = OfficeWebViewContainerForXWeb(type)
}

/**
 * One shared instance per factory, visible only inside this module.
 */
internal val officeWebViewFactory = OfficeBaseWebViewFactory()
internal val officeWebViewContainerFactory = OfficeContainerFactory()
internal val officeXWebViewFactory = OfficeXWebBaseWebViewFactory()
internal val officeXWebViewContainerFactory = OfficeXWebContainerFactory()

/** The SDK's reading of a document address' type: the office type the address names. */
val TenOfficeSDKManager.docTypeParser: (String) -> String?
    get() = { url -> OfflineDocumentTypes.typeName(TcntDocService2.getService().GetTencentOfficeTypeByUrl(url)) }

/** The app's answers to the SDK's offline feature calls: "updatePackage" brings a package up to date. */
internal fun offlineFeatureChannel(checkUpdateUrl: String): OfflineFeatureMethodChannel = object : OfflineFeatureMethodChannel {
    override fun invokeMethod(method: String, args: Map<String, Any?>, onError: ((String?, String?, Any?) -> Unit)?, onSuccess: ((Any?) -> Unit)?) {
        if (method == "updatePackage") {
            // The update runs on the IO dispatcher in GlobalScope, so it is not tied to any
            // screen's lifecycle. The callbacks are passed on, so updatePackage decides when
            // success or error is reported.
            GlobalScope.launch(Dispatchers.IO) { TenOfficeSDKManager.updatePackage(args, checkUpdateUrl, onError, onSuccess) }
        } else {
            // Any other method name is only logged with its arguments.
            WwLog.logDebug("TenOffice.SDKHelper", "offline feature", method, args)
            // It is still answered as a success with a null result, so the caller gets a reply.
            onSuccess?.invoke(null)
        }
    }
}

/** Once the SDK is up, the signed-in member's session goes to it. */
internal fun onInitComplete() {
    // The account handover happens only inside the block given to login.
    TicketHelper.login {
        val domain = AppContext.getOfficeDomain()
        // Each cookie becomes its own map with three entries: its name and value, plus PATH "/"
        // and DOMAIN set to the office domain. For example, cookie "sid"→"x" gives {sid=x, PATH=/,
        // DOMAIN=<office domain>}.
        val cookies = SessionManager.getCookies().map { mapOf(it.key to it.value, "PATH" to "/", "DOMAIN" to domain) }
        OfflineSDK.coreAPI.onAccountLogin(domain, AccountManager2.getCurrentVid().toString(), cookies, TicketHelper.buildUserAgent(), WwUtil.isPadDevice(), false, OfflineSDK.INIT_CONTAINER_SERVICE)
        // The flag is set only after onAccountLogin has returned without throwing.
        TicketHelper.sdkLoggedIn = true
    }
}

/**
 * The preferences file is private to the app. It is fetched on each call, not kept in a field.
 */
private fun downloadPrefs() = WwUtil.appContext.getSharedPreferences("tencent_office_offline", Context.MODE_PRIVATE)

/** Where each offline package was last downloaded from. */
internal fun queryOldDownloadUrl(bid: String): String? = downloadPrefs().getString(bid, null)

/**
 * A second store for the same bid overwrites the first. apply() writes to disk in the background,
 * but the new value is visible at once to queryOldDownloadUrl.
 */
internal fun storeDownloadUrl(downloadUrl: String, bid: String) {
    downloadPrefs().edit().putString(bid, downloadUrl).apply()
}
