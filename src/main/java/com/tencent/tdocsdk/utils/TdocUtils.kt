/*
 * Turns maps into org.json objects, reads a page address' "_bid" parameter, trims data versions,
 * and reports page-finished and content-switched events to WebStatisticsCollector. The callbacks
 * for each web view type ignore the view and share one private reporter per event, so both kinds
 * log the same event names and fields. The extension functions run scripts through
 * ThreadManager.runOnUiThread.
 */
package com.tencent.tdocsdk.utils

import android.net.Uri
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.web.DomainManager
import org.json.JSONArray
import org.json.JSONObject

object TdocUtils {
    val instance: TdocUtils
        get() = this

    fun toJson(map: Map<String, *>): JSONObject = mapToJson(map)

    /**
     * Nested maps recurse with their keys turned to strings, collections become JSONArray, and
     * null becomes JSONObject.NULL so the key is kept: {"a" to null, "b" to listOf(1)} gives
     * {"a":null,"b":[1]}. A null map gives {}.
     */
    fun mapToJson(map: Map<String, *>?): JSONObject {
        val json = JSONObject()
        map?.forEach { (k, v) ->
            json.put(k, when (v) {
                is Map<*, *> -> mapToJson(v.entries.associate { it.key.toString() to it.value })
                is Collection<*> -> JSONArray(v)
                null -> JSONObject.NULL
                else -> v
            })
        }
        return json
    }

    /** The offline package a page names with its "_bid" parameter. */
    fun getBidFromUrl(url: String?): String? =
        url?.let { runCatching { Uri.parse(it).getQueryParameter("_bid") }.getOrNull() }?.takeIf { it.isNotEmpty() }

    fun parseBid(url: String?): String? = getBidFromUrl(url)

    /** A data version as the routing keeps it: without blanks and a leading "v". */
    fun formatDver(dver: String): String = dver.trim().removePrefix("v")

    fun onPageFinished(view: com.tencent.smtt.sdk.WebView?, url: String) = pageFinished(url)

    fun reportPageFinished(view: com.tencent.xweb.WebView?, url: String) = pageFinished(url)

    fun onUrlSwitched(webView: com.tencent.smtt.sdk.WebView, url: String) = switched(url)

    fun onContentSwitched(webView: com.tencent.xweb.WebView, url: String) = switched(url)

    private fun pageFinished(url: String) {
        // docType falls back to "" when the address isn't a document's, so the map never holds
        // null.
        WebStatisticsCollector.report("tdoc_sdk_page_finished", mapOf("url" to url, "docType" to (DomainManager.getDocType(url) ?: "")), true)
    }

    private fun switched(url: String) {
        OfflineSDK.logger.d("tdoc_TdocUtils", "content switched to $url")
        WebStatisticsCollector.report("tdoc_sdk_content_switched", mapOf("url" to url), true)
    }
}

/** Runs the script in the page, on the main thread. */
fun com.tencent.smtt.sdk.WebView.evaluateJavascriptOnUIThread(script: String) {
    ThreadManager.runOnUiThread { evaluateJavascript(script, null) }
}

fun com.tencent.xweb.WebView.evaluateJavascriptOnUIThread(script: String) {
    ThreadManager.runOnUiThread { evaluateJavascript(script, null) }
}
