/*
 * Holds the bodies of the offline-feature JS API calls, each wrapped in a small function object so
 * that the X5 and XWeb bridges share one body. The status and local-config calls answer later
 * through a callback. Screen size and the document-version calls build a Response directly.
 * ClientDatabaseCallback turns a storage handler result into a Response. Several classes come in
 * X5 and XWeb pairs that differ only in their web view or metrics source and delegate to private
 * helpers.
 */
package com.tencent.tdocsdk.jsapi

import android.content.res.Resources
import android.util.DisplayMetrics
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.database.TimeData
import com.tencent.tdocsdk.offline.OfflineRoutingManager
import com.tencent.tdocsdk.snapshot.WebSnapShotManager
import com.tencent.tdocsdk.snapshot.WebSnapShotManagerForXWeb
import org.json.JSONObject

/** getOfflineServiceStatus: the SDK's runtime status, answered once it is gathered. */
class OfflineServiceStatusTask private constructor(private val answer: (Map<String, Any>) -> Unit) : Runnable {
    /**
     * Both constructors fold the bridge handler, web view, method and args into one answer
     * function, so run has a single path for X5 and XWeb. With a null handler, the gathered status
     * goes nowhere.
     */
    constructor(callHandler: JSBridgeCallHandler?, webView: com.tencent.smtt.sdk.WebView, method: String, args: Array<out String>, api: JsApi) :
        this({ status -> callHandler?.processCall(webView, method, args) { JSBridgeCallHandler.Response(data = JSONObject(status)) } })

    constructor(callHandler: JSBridgeCallHandlerForXWeb?, webView: com.tencent.xweb.WebView, method: String, args: Array<out String>, api: JsApiForXWeb) :
        this({ status -> callHandler?.processCall(webView, method, args) { JSBridgeCallHandler.Response(data = JSONObject(status)) } })

    override fun run() {
        // answer is called whenever the status has been gathered, not during run.
        OfflineSDK.getOfflineRuntimeStatus(answer)
    }
}

/** getOfflineLocalConfig: the offline config of the key in args[0]. */
class OfflineLocalConfigCallback(private val args: Array<out String>) : ((JSBridgeCallHandler.Response) -> Unit) -> Unit {
    override fun invoke(respond: (JSBridgeCallHandler.Response) -> Unit) {
        // A missing args[0] sends null as the key. A null result becomes JSON null, a null or
        // non-numeric code becomes 0, and a null message becomes "ok"; for example, code "404"
        // gives 404 and code "x" gives 0.
        BasicTdocFeatureJsApi.getOfflineLocalConfig(args.firstOrNull()) { res, code, msg ->
            respond(JSBridgeCallHandler.Response(JSONObject().put("data", res ?: JSONObject.NULL), code?.toIntOrNull() ?: 0, msg ?: "ok"))
        }
    }
}

private fun screenSize(metrics: DisplayMetrics): JSBridgeCallHandler.Response {
    // Metrics whose width is 0 or less are replaced by the system display metrics.
    val m = if (metrics.widthPixels > 0) metrics else Resources.getSystem().displayMetrics
    // Pixels divided by density give dp, so 1080 px at density 3.0 is a width of 360.0.
    return JSBridgeCallHandler.Response(
        JSONObject().put("width", m.widthPixels / m.density).put("height", m.heightPixels / m.density).put("density", m.density.toDouble())
    )
}

/** getNativeScreenSize: the screen in dp, and its density. */
object NativeScreenSizeCallback : () -> JSBridgeCallHandler.Response {
    /**
     * The X5 form reads WebSnapShotManager's metrics, and GetNativeScreenSizeHandler below reads
     * WebSnapShotManagerForXWeb's.
     */
    override fun invoke() = screenSize(WebSnapShotManager.displayMetrics)
}

object GetNativeScreenSizeHandler : () -> JSBridgeCallHandler.Response {
    override fun invoke() = screenSize(WebSnapShotManagerForXWeb.displayMetrics)
}

/** clientDatabaseRequest's answer: {"result", "cost"}, code -1 with the error's message when it failed. */
class ClientDatabaseCallback(private val respond: (JSBridgeCallHandler.Response) -> Unit) : (Any?, TimeData?, String?, String?) -> Unit {
    override fun invoke(result: Any?, time: TimeData?, error: String?, method: String?) {
        // cost is end minus start, or 0 without timing. A null method removes the "method" key,
        // because JSONObject.put with null drops the mapping.
        val data = JSONObject().put("result", result ?: JSONObject.NULL).put("cost", time?.cost ?: 0L).put("method", method)
        // A non-null error chooses code -1 but keeps data, so the page still sees the cost and the
        // method.
        respond(if (error == null) JSBridgeCallHandler.Response(data) else JSBridgeCallHandler.Response(data, -1, error))
    }
}

private fun mapVersion(args: Array<out String>): JSBridgeCallHandler.Response {
    // args[0] is JSON text. Missing args, url or dver throw to the caller.
    val json = JSONObject(args[0])
    // Answers {"mapped": result}, where result is the return value of mapDocumentVersion.
    return JSBridgeCallHandler.Response(JSONObject().put("mapped", OfflineRoutingManager.mapDocumentVersion(json.getString("url"), json.getString("dver"))))
}

/**
 * Reads only url from args[0] and answers {"removed": result}.
 */
private fun removeVersion(args: Array<out String>): JSBridgeCallHandler.Response =
    JSBridgeCallHandler.Response(JSONObject().put("removed", OfflineRoutingManager.removeDocumentVersion(JSONObject(args[0]).getString("url"))))

/** mapDocumentVersion: pins the document at args[0].url to the data version args[0].dver. */
class MapDocumentVersionCallback(private val args: Array<out String>, private val api: JsApi) : () -> JSBridgeCallHandler.Response {
    // The X5 form. MapDocumentVersionHandler is the XWeb form and shares mapVersion with it.
    override fun invoke() = mapVersion(args)
}

class RemoveDocumentVersionCallback(private val args: Array<out String>, private val api: JsApi) : () -> JSBridgeCallHandler.Response {
    /**
     * Removes the mapping that mapDocumentVersion made for args[0].url.
     */
    override fun invoke() = removeVersion(args)
}

class MapDocumentVersionHandler(private val args: Array<out String>, private val api: JsApiForXWeb) : () -> JSBridgeCallHandler.Response {
    /**
     * The XWeb form of MapDocumentVersionCallback.
     */
    override fun invoke() = mapVersion(args)
}

class RemoveDocumentVersionHandler(private val args: Array<out String>, private val api: JsApiForXWeb) : () -> JSBridgeCallHandler.Response {
    /**
     * The XWeb form of RemoveDocumentVersionCallback.
     */
    override fun invoke() = removeVersion(args)
}
