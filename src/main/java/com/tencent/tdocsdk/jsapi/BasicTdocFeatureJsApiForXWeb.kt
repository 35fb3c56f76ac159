/*
 * Routes JS bridge calls from an XWeb page to native work by matching the method name: snapshot
 * create and delete, screen size, document versions, transaction ids, client calls, a client mutex
 * lock, offline status and config, manual doc caching, and client database requests. A matched
 * name returns true, and an unknown name returns false. Parse and lookup exceptions from the
 * `when` are not caught here, so they reach the base class's handleJsRequest. The three fields are
 * fixed at construction and shared by the helper handlers, which also receive this instance.
 */
package com.tencent.tdocsdk.jsapi

import android.os.RemoteException
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.config.ConfigManager
import com.tencent.tdocsdk.container.WebViewRuntimeResourceManager
import com.tencent.tdocsdk.database.WebNativeStorageHandler
import com.tencent.tdocsdk.offline.OfflineManagerForXWeb
import com.tencent.tdocsdk.snapshot.WebSnapShotManagerForXWeb
import com.tencent.tdocsdk.utils.TdocUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.xweb.WebView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.ConfigProvider
import unnamed.DatabaseProvider
import unnamed.WebNativeApi
import unnamed.logTag
import java.net.MalformedURLException
import java.net.URL

class BasicTdocFeatureJsApiForXWeb(
    webNativeAPI: WebNativeApi,
    databaseProvider: DatabaseProvider,
    webViewRuntimeResourceManager: WebViewRuntimeResourceManager
) : JsApiForXWeb() {

    val nativeApi: WebNativeApi = webNativeAPI
    val resourceManager = webViewRuntimeResourceManager
    /**
     * Built once per instance from the given databaseProvider and reused by every
     * clientDatabaseRequest call.
     */
    val storageHandler: WebNativeStorageHandler = WebNativeStorageHandler(databaseProvider)

    @Throws(RemoteException::class, MalformedURLException::class, JSONException::class)
    override fun doHandleJsRequest(
        callHandler: JSBridgeCallHandlerForXWeb?,
        webview: WebView,
        url: String,
        method: String,
        args: Array<String>
    ): Boolean {
        // Most branches read their payload from args[0], so an empty args array throws before any
        // native work starts.
        when (method) {
            "deleteNativeSnapshot" -> {
                //删除文档截屏，带宽高参数
                val jsonObject = JSONObject(args[0])
                // optInt gives 0 for a missing or non-numeric field, and takeIf turns any value of
                // 0 or below into null. For example, {"url":"u","height":300} deletes with width
                // null and height 300.
                WebSnapShotManagerForXWeb.deleteSnapshots(
                    jsonObject.getString("url"),
                    jsonObject.optInt("width").takeIf { it > 0 },
                    jsonObject.optInt("height").takeIf { it > 0 }
                )
                return true
            }
            "getNativeScreenSize" -> {
                return handleGetNativeScreenSize(callHandler, webview, method, args)
            }
            "mapDocumentVersion" -> {
                return handleMapDocumentVersion(callHandler, webview, method, args)
            }
            "removeDocumentVersion" -> {
                return handleRemoveDocumentVersion(callHandler, webview, method, args)
            }
            "getTransactionIds" -> {
                return handleGetTransactionIds(callHandler, webview, url, method, args)
            }
            "callClient" -> {
                nativeApi.callClient(args[0])
                return true
            }
            "notifyNative" -> {
                nativeApi.notifyNative(args[0])
                return true
            }
            "clientMutexLock" -> {
                // A malformed page URL throws MalformedURLException here, before the lock call is
                // made.
                val host = URL(url).host
                nativeApi.clientMutexLock(callHandler, args, webview, host)
                return true;
            }
            "getOfflineServiceStatus" -> {
                // The status lookup runs through ThreadManager rather than inline, and this method
                // returns true without waiting for it.
                ThreadManager.instance.post(OfflineServiceStatusTask(callHandler, webview, method, args, this))
                return true
            }
            "getOfflineLocalConfig" -> {
                // Only res reaches the page. On failure res is null, and JSONObject.put with a
                // null value stores no key, so the page gets an empty data object and the error
                // code and message are dropped.
                callHandler?.processCallAsync(webview, method, args) { jsCallback ->
                    getOfflineLocalConfig(args[0]) { res, _, _ ->
                        jsCallback(JSBridgeCallHandlerForXWeb.Response(data = JSONObject().put("data", res)))
                    }
                }
                return true
            }
            "generateNativeSnapshot" -> {
                val jsonObject = JSONObject(args[0])
                // Unlike deleteNativeSnapshot, every field here is required: getInt and getString
                // throw JSONException if any of the five is missing.
                WebSnapShotManagerForXWeb.generateSnapShot(
                    jsonObject.getString("url"),
                    jsonObject.getInt("width"),
                    jsonObject.getInt("height"),
                    jsonObject.getString("snapshot"),
                    jsonObject.getString("type")
                )
                return true
            }
            "manualSaveDocData" -> {
                val undeterminedFile = JSONObject(args[0])
                val manager = OfflineSDK.getManager(OfflineManagerForXWeb::class.java)
                manager.manualCacheFile(undeterminedFile)
                return true
            }
            "removeManualSaveDoc" -> {
                // A missing docUrl is passed on as an empty string rather than rejected.
                val docUrl = JSONObject(args[0]).optString("docUrl", "")
                val manager = OfflineSDK.getManager(OfflineManagerForXWeb::class.java)
                manager.removeManualCache(docUrl)
                return true
            }
            "clientDatabaseRequest" -> {
                return handleClientDatabaseRequest(callHandler, webview, url, method, args)
            }
        }
        return false
    }

    fun handleClientDatabaseRequest(
        callHandler: JSBridgeCallHandlerForXWeb?,
        webView: WebView,
        url: String,
        method: String,
        arg: Array<String>,
    ): Boolean {
        // URL parsing and dispatch failures are caught and logged here, so this method reports
        // true even when nothing was sent.
        kotlin.runCatching {
            val host = URL(url).host
            // The request string is passed both raw and parsed, and the host of the page URL goes
            // with it.
            callHandler?.processCallAsync(webView, method, arg) { callback ->
                storageHandler.handleRequest(
                    arg[0],
                    JSONObject(arg[0]),
                    host,
                    ClientDatabaseCallback(callback)
                )
            }
        }.onFailure {
            "handleClientDatabaseRequest failed".runCatching {
                OfflineSDK.logger.printErrStackTrace("tdoc_${this@BasicTdocFeatureJsApiForXWeb.logTag()}", it, this)
            }
        }
        return true
    }

    fun handleGetNativeScreenSize(
        callHandler: JSBridgeCallHandlerForXWeb?,
        webview: WebView,
        method: String,
        arg: Array<String>
    ): Boolean {
        callHandler?.processCall(webview, method, arg, GetNativeScreenSizeHandler)
        return true
    }

    fun handleGetTransactionIds(
        callHandler: JSBridgeCallHandlerForXWeb?,
        webView: WebView,
        url: String,
        method: String,
        arg: Array<String>
    ): Boolean {
        // The ids come from resourceManager at call time and are sent under the "ids" key as a
        // JSONArray.
        callHandler?.processCall(webView, method, arg) {
            JSBridgeCallHandlerForXWeb.Response(
                data = JSONObject().put("ids", JSONArray(resourceManager.getTransactionIds()))
            )
        }
        return true
    }

    fun handleMapDocumentVersion(
        callHandler: JSBridgeCallHandlerForXWeb?,
        webview: WebView,
        method: String,
        arg: Array<String>
    ): Boolean {
        callHandler?.processCall(
            webview, method, arg,
            MapDocumentVersionHandler(arg, this)
        )
        return true
    }

    fun handleRemoveDocumentVersion(
        callHandler: JSBridgeCallHandlerForXWeb?,
        webview: WebView,
        method: String,
        arg: Array<String>
    ): Boolean {
        callHandler?.processCall(
            webview,
            method,
            arg,
            RemoveDocumentVersionHandler(arg, this)
        )
        return true
    }

    companion object {

        /**
         * Always returns true, and the outcome goes only through the callback. Document-type keys
         * parse to a JSONArray, webview config keys parse to a JSONObject, and any other key
         * returns the whole "Offline" map. A known key with no stored value gives res null and no
         * error. A parse failure gives errcode "-1" with the exception message.
         */
        fun getOfflineLocalConfig(key: String?, callback: (res: Any?, errcode: String?, errMsg: String?) -> Unit): Boolean {
            OfflineSDK.logger.d("tdoc_${logTag()}", "getOfflineLocalConfig:$key")
            val result = kotlin.runCatching {
                when (key) {
                    "t_docs", "t_sheet", "t_slide", "t_mind", "t_forms", "t_flowchart", "t_smartsheet" -> {
                        getConfigString(key)?.let(::JSONArray)
                    }
                    "tdoc_preload_webview_config", "container_webview_config" -> {
                        getConfigString(key)?.let(::JSONObject)
                    }
                    else -> {
                        // Unknown or missing key: return the whole offline config
                        val configs =
                            ConfigProvider.getConfigs(OfflineSDK.getManager(ConfigManager::class.java).configProvider, "Offline")
                        TdocUtils.mapToJson(configs)
                    }
                }
            }
            if (result.isFailure) {
                callback(null, "-1", result.exceptionOrNull()?.message)
            } else {
                callback(result.getOrNull(), null, null)
            }
            return true
        }

        /**
         * Fetches the "Offline" config map again on every call.
         */
        fun getConfigString(type: String): String? {
            val configProvider =
                    ConfigProvider.getConfigs(OfflineSDK.getManager(ConfigManager::class.java).configProvider, "Offline")
            val json = configProvider[type]
            // An empty string becomes null so that callers skip parsing through `?.let`. For
            // example, "" yields a null result instead of JSONArray("") throwing.
            return if (json.isNullOrEmpty()) null else json
        }
    }
}
