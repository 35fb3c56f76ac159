/*
 * Routes JavaScript bridge calls from a web page to native features: offline status and config,
 * screen size, client messaging and locking, a database request handler, document version maps,
 * transaction ids, snapshots and manual offline caching. doHandleJsRequest switches on the method
 * name and returns true for every name it recognises, false otherwise. Some branches answer the
 * page through the call handler, with processCall or processCallAsync, while others hand args
 * straight to a native API and return. The companion's getOfflineLocalConfig reads the "Offline"
 * config section and reports either a value or an error code and message through its callback.
 */
package com.tencent.tdocsdk.jsapi

import android.os.RemoteException
import android.text.TextUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.config.ConfigManager
import com.tencent.tdocsdk.container.WebViewRuntimeResourceManager
import com.tencent.tdocsdk.database.WebNativeStorageHandler
import com.tencent.tdocsdk.offline.OfflineManager
import com.tencent.tdocsdk.snapshot.WebSnapShotManager
import com.tencent.tdocsdk.utils.TdocUtils
import com.tencent.tdocsdk.utils.ThreadManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL
import unnamed.DatabaseProvider
import unnamed.WebNativeAPI
import unnamed.logTag

class BasicTdocFeatureJsApi(
    private val webNativeAPI: WebNativeAPI,
    databaseProvider: DatabaseProvider,
    private val webViewRuntimeResourceManager: WebViewRuntimeResourceManager
) :
    JsApi() {
    /**
     * Built once per instance and shared by every clientDatabaseRequest call this object handles.
     */
    private val storageHandler = WebNativeStorageHandler(databaseProvider)

    /**
     * Apart from handleClientDatabaseRequest, which catches its own setup errors, URL and JSON
     * parsing failures in the branches propagate to the caller as the declared exceptions.
     */
    @Throws(RemoteException::class, MalformedURLException::class, JSONException::class)
    override fun doHandleJsRequest(
        callHandler: JSBridgeCallHandler?, webview: WebView, url: String, method: String,
        args: Array<String>
    ): Boolean {
        return when (method) {
            "getOfflineServiceStatus" -> {
                // The task runs through ThreadManager, so true is returned before it finishes.
                ThreadManager.execute(
                    OfflineServiceStatusTask(
                        callHandler, webview, method, args, this
                    )
                )
                true
            }

            "getOfflineLocalConfig" -> {
                // With a null callHandler nothing is done, yet the request is still reported as
                // handled; the same holds for the other processCall branches.
                callHandler?.processCallAsync(webview, method, args, OfflineLocalConfigCallback(args))
                true
            }

            "getNativeScreenSize" -> handleGetNativeScreenSize(callHandler, webview, method, args)

            "callClient" -> {
                // Requires at least one argument; an empty args array throws before anything is
                // called.
                webNativeAPI.callClient(args[0])
                true
            }

            "notifyNative" -> {
                webNativeAPI.notifyNative(args[0])
                true
            }

            "clientMutexLock" -> {
                // A malformed page url throws MalformedURLException out of this method.
                val host = URL(url).host
                webNativeAPI.lockClient(callHandler, args, webview, host)
                true
            }

            "clientDatabaseRequest" -> handleClientDatabaseRequest(callHandler, webview, url, method, args)

            "mapDocumentVersion" -> handleMapDocumentVersion(callHandler, webview, method, args)

            "removeDocumentVersion" -> handleRemoveDocumentVersion(callHandler, webview, method, args)

            "getTransactionIds" -> handleGetTransactionIds(callHandler, webview, url, method, args)

            "generateNativeSnapshot" -> {
                // getString and getInt throw JSONException for a missing or mistyped key, so all
                // five fields are required.
                val jsonParams = JSONObject(args[0])
                WebSnapShotManager.handleGenerateSnapShot(
                    jsonParams.getString("url"),
                    jsonParams.getInt("width"),
                    jsonParams.getInt("height"),
                    jsonParams.getString("snapshot"),
                    jsonParams.getString("type")
                )
                true
            }

            "deleteNativeSnapshot" -> {
                val jsonParams = JSONObject(args[0])
                val docUrl = jsonParams.getString("url")
                // optInt yields 0 for an absent key, so {"url": u, "width": 300} deletes width-300
                // snapshots of any height.
                val width = jsonParams.optInt("width")
                val height = jsonParams.optInt("height")
                // Non-positive sizes mean "any size"
                WebSnapShotManager.deleteSnapshots(
                    docUrl,
                    if (width > 0) width else null,
                    if (height > 0) height else null
                )
                true
            }

            "manualSaveDocData" -> {
                OfflineSDK.getManager(OfflineManager::class.java)
                    .manualCacheFile(JSONObject(args[0]))
                true
            }

            "removeManualSaveDoc" -> {
                val docUrl = JSONObject(args[0]).optString(
                    "docUrl", ""
                )
                OfflineSDK.getManager(OfflineManager::class.java)
                    .removeManualCache(docUrl)
                true
            }

            else -> {
                // False tells the caller this handler does not recognise the method.
                false
            }
        }
    }

    private fun handleClientDatabaseRequest(
        callHandler: JSBridgeCallHandler?,
        webView: WebView,
        url: String,
        method: String,
        arg: Array<out String>
    ): Boolean {
        // Only failures raised while parsing the URL or scheduling the call are caught here; they
        // are logged, not rethrown, and true is still returned.
        runCatching {
            val host = URL(url).host
            callHandler?.processCallAsync(webView, method, arg) {
                // The first argument is passed both as raw text and as a parsed JSONObject; a JSON
                // parse error here is raised inside the async lambda.
                storageHandler.handleRequest(
                    arg[0],
                    JSONObject(arg[0]), host,
                    ClientDatabaseCallback(it)
                )
            }
        }.onFailure { error ->
            val tag = this.logTag
            // Logging is itself guarded so a failing logger cannot throw out of the error path.
            runCatching {
                OfflineSDK.logger.printErrStackTrace(
                    "tdoc_$tag",
                    error,
                    "handleClientDatabaseRequest failed"
                )
            }
        }
        return true
    }

    private fun handleGetNativeScreenSize(
        callHandler: JSBridgeCallHandler?,
        webview: WebView,
        method: String,
        args: Array<out String>
    ): Boolean {
        callHandler?.processCall(webview, method, args, NativeScreenSizeCallback)
        return true
    }

    private fun handleGetTransactionIds(
        callHandler: JSBridgeCallHandler?,
        webView: WebView,
        url: String,
        method: String,
        arg: Array<out String>
    ): Boolean {
        callHandler?.processCall(webView, method, arg) {
            // The reply has the shape {"ids": [...]}, built from whatever the runtime resource
            // manager returns.
            val ids = webViewRuntimeResourceManager.getTransactionIds()
            JSBridgeCallHandler.Response(data = JSONObject().put("ids", JSONArray(ids)))
        }
        return true
    }

    private fun handleMapDocumentVersion(
        callHandler: JSBridgeCallHandler?,
        webview: WebView,
        method: String,
        args: Array<out String>
    ): Boolean {
        // The callback receives this instance along with the raw args.
        callHandler?.processCall(webview, method, args, MapDocumentVersionCallback(args, this))
        return true
    }

    private fun handleRemoveDocumentVersion(
        callHandler: JSBridgeCallHandler?,
        webview: WebView,
        method: String,
        args: Array<out String>
    ): Boolean {
        callHandler?.processCall(
            webview,
            method,
            args,
            RemoveDocumentVersionCallback(args, this)
        )
        return true
    }

    companion object {
        // Blank config values are treated as missing
        private fun readConfigString(type: String): String? {
            // A non-String value makes the cast throw; getOfflineLocalConfig's runCatching turns
            // that into an error callback.
            val value = OfflineSDK.getManager(ConfigManager::class.java)
                .configProvider.getConfig("Offline")[type] as String?
            return if (value != null && !TextUtils.isEmpty(value)) value else null
        }

        /**
         * Per-type keys are parsed as a JSON array, the two webview keys as a JSON object, and
         * anything else, null included, returns the full section.
         */
        fun getOfflineLocalConfig(key: String?, callback: (Any?, String?, String?) -> Unit): Boolean {
            OfflineSDK.logger.d("tdoc_" + this.logTag, "getOfflineLocalConfig:$key")
            // Malformed JSON in a stored value is caught here rather than thrown.
            val result = runCatching {
                when (key) {
                    "t_slide", "t_sheet", "t_docs", "t_flowchart", "t_forms", "t_mind",
                    "t_smartsheet"
                    -> readConfigString(key)?.let { JSONArray(it) }

                    "tdoc_preload_webview_config", "container_webview_config" -> readConfigString(
                        key
                    )?.let { JSONObject(it) }

                    // Unknown or missing key: return the whole offline config
                    else -> TdocUtils.toJson(
                        OfflineSDK.getManager(ConfigManager::class.java)
                            .configProvider.getConfig("Offline")
                    )
                }
            }
            if (result.isFailure) {
                // Failure reports code "-1" with the exception message and no result.
                callback(null, "-1", result.exceptionOrNull()?.message)
            } else {
                // Success may still deliver a null result when the stored value is missing or
                // empty.
                callback(result.getOrNull(), null, null)
            }
            // Returns true on success and on failure alike; the outcome reaches the caller only
            // through the callback.
            return true
        }
    }
}
