/*
 * Builds each event as JSON holding its name, success, duration and params plus a copy of
 * extraInfo, keeps it in a list trimmed to the newest 200, and logs it at debug level. Page-to-bid
 * marks go to a separate map, and reset clears both.
 */
package com.tencent.tdocsdk.stats

import com.tencent.tdocsdk.OfflineSDK
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The SDK's statistics: each event (name, parameters, success, time taken) with the client facts, written to the
 * SDK log and kept (the last 200) until reset; and which offline package each page was served from.
 */
object WebStatisticsCollector {
    val instance: WebStatisticsCollector
        get() = this

    val extraInfo: MutableMap<String, String> = ConcurrentHashMap()
    private val events = CopyOnWriteArrayList<JSONObject>()
    private val pageBids = ConcurrentHashMap<String, String>()

    fun report(name: String, params: Map<String, Any>, success: Boolean = true, duration: Long = 0) {
        val event = JSONObject().put("name", name).put("success", success).put("duration", duration)
            .put("params", JSONObject(params)).put("extra", JSONObject(extraInfo as Map<*, *>))
        events.add(event)
        // Removing from the front drops the oldest events; for example, adding the 201st event
        // removes the first.
        while (events.size > 200) events.removeAt(0)
        OfflineSDK.logger.d("tdoc_WebStatisticsCollector", event.toString())
    }

    fun reportEvent(name: String, params: Map<String, Any>, since: Long = 0, catchError: Boolean = true) {
        // Success is true when params has no "error" key. With catchError, any failure while
        // building the event is swallowed. since is passed on as the duration.
        if (catchError) runCatching { report(name, params, !params.containsKey("error"), since) } else report(name, params, !params.containsKey("error"), since)
    }

    fun markUrlBid(url: String, bid: String, fromUrl: Boolean) {
        pageBids[url] = bid
        // An empty bid is reported as a failure.
        report("tdoc_sdk_offline_url_bid", mapOf("url" to url, "bid" to bid, "fromUrl" to fromUrl), bid.isNotEmpty())
    }

    fun markPageBid(url: String, bid: String) {
        pageBids[url] = bid
    }

    fun reportOffline(url: String, bid: String, fromUrl: Boolean = false) {
        // Only the fromUrl path reports an event; otherwise the bid is just recorded.
        if (fromUrl) markUrlBid(url, bid, true) else markPageBid(url, bid)
    }

    fun reset() {
        events.clear()
        pageBids.clear()
    }

    fun resetStatistics(clearExtraInfo: Boolean) {
        reset()
        if (clearExtraInfo) extraInfo.clear()
    }
}
