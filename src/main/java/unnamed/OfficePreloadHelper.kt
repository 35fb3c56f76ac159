/*
 * Batches document preload requests for the office offline SDK and keeps a cache from docId to
 * URL. enqueuePreload adds an entry to a URL-deduplicated set and reschedules a main-looper
 * message; once a second passes with no further enqueue, handleMessage runs flushPreloadTasks,
 * which turns the set into JSON entries, clears it and hands the entries to the SDK.
 * addForcePreloadTask skips batching and sends one forced entry at once. queryUrlCache empties the
 * cache and asks the SDK to report cached URLs, setOfficeUrlMap stores each reported pair, and
 * getOfficePreloadUrl reads them back.
 */
package unnamed

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.office.sdk.TenOfficeSDKManager
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import org.json.JSONObject

internal object OfficePreloadHelper : Handler.Callback {
    private val mainHandler = Handler(Looper.getMainLooper(), this)
    private val pendingPreloads = HashSet<PreloadInfo>()
    private val officeUrlMap = HashMap<String, String>()

    /**
     * docId is not part of equality, so enqueuing the same URL with a different id keeps the entry
     * already pending.
     */
    class PreloadInfo(val docUrl: String, val docId: String) {
        // Entries are deduplicated by URL
        override fun equals(other: Any?): Boolean = other is PreloadInfo && other.docUrl == docUrl

        override fun hashCode(): Int = docUrl.hashCode()

        override fun toString(): String = "PreloadInfo(docUrl=$docUrl, docId=$docId)"
    }

    fun addForcePreloadTask(docUrl: String, docId: String) {
        // Returns silently when office is disabled; nothing is logged or sent.
        if (!TcntDocService2.getService().IsTencentOfficeEnabled()) return

        Logger3.logDebug("TenOffice.PreloadHelper", "addForcePreloadTask, url:$docUrl, id:$docId")

        val docPreloadUrls = ArrayList<JSONObject>()
        docPreloadUrls.add(JSONObject().apply {
            put("type", 0)
            put("url", docUrl)
            put("force", true)
            // globalPadId comes from docId, else is derived from the URL, and is left out when
            // both are empty.
            if (docId.isNotEmpty()) {
                put("globalPadId", docId)
            } else {
                val padId = getDocIdFromUrl(docUrl)
                if (padId.isNotEmpty()) put("globalPadId", padId)
            }
        })

        // If the offline SDK is not ready, the built entry is discarded rather than kept for
        // later.
        if (TenOfficeSDKManager.isOfflineReady()) {
            SS.reportCount(79505456, "tech_office_preload_force", 1)
            OfflineSDK.coreAPI.addPreloadTask(
                AppContext.getOfficeDomain(), mapOf("doc_urls" to docPreloadUrls))
        }
    }

    fun flushPreloadTasks() {
        Logger3.logDebug("TenOffice.PreloadHelper", "addPreloadTask, list.size:${pendingPreloads.size}")

        val docPreloadUrls = ArrayList<JSONObject>()
        for (info in pendingPreloads) {
            docPreloadUrls.add(JSONObject().apply {
                put("type", 0)
                put("url", info.docUrl)
                if (info.docId.isNotEmpty()) {
                    put("globalPadId", info.docId)
                } else {
                    val padId = getDocIdFromUrl(info.docUrl)
                    if (padId.isNotEmpty()) put("globalPadId", padId)
                }
            })
        }
        // The set is cleared before the readiness check, so pending entries are dropped when the
        // SDK is not ready.
        pendingPreloads.clear()

        if (TenOfficeSDKManager.isOfflineReady()) {
            SS.reportCount(79505456, "tech_office_preload", 1)
            OfflineSDK.coreAPI.addPreloadTask(
                AppContext.getOfficeDomain(),mapOf("doc_urls" to docPreloadUrls))
        }
    }

    fun enqueuePreload(docUrl: String, docId: String) {
        TenOfficeSDKManager.init(WwUtil.APPLICATION)
        if (!TcntDocService2.getService().IsTencentOfficeEnabled()) return

        // added is false when an entry with the same URL is already pending.
        val added = pendingPreloads.add(PreloadInfo(docUrl, docId))
        Logger3.logDebug("TenOffice.PreloadHelper", "addPreloadTask, url:$docUrl, id:$docId, result:$added")

        // Batch requests: the pending set is flushed one second after the last enqueue
        mainHandler.removeMessages(16)
        // Removing then re-posting makes the delay restart on each call: enqueues at 0 ms and 600
        // ms give a single flush at about 1600 ms.
        mainHandler.sendEmptyMessageDelayed(16, 1000)
    }

    fun getDocIdFromUrl(url: String): String {
        val docService = TcntDocService2.getService()
        val typeVal = docService.GetTencentOfficeTypeByUrl(url)

        try {
            // Path-style types take the last path segment, other types read the docid query
            // parameter, and type 5 falls through to an empty result.
            if (OfficeTypeUtil.usesPathDocId(typeVal)) {
                return Uri.parse(url).lastPathSegment ?: return ""
            } else if (typeVal != 5) {
                // A URL whose query contains docid=abc yields abc; a missing parameter yields "".
                return Uri.parse(url).getQueryParameter("docid") ?: return ""
            }
        } catch (e: Exception) {
            // Parse failures are logged and the method returns "".
            Logger3.logWarnDev("TenOffice.PreloadHelper", "getDocIdFromUrl, error", e)
        }
        return ""
    }

    fun getOfficePreloadUrl(url: String): String {
        if (url.isEmpty()) {
            Logger3.logDebug("TenOffice.PreloadHelper", "getOfficePreloadUrl: url is empty, $url")
            return url
        }

        val docId = getDocIdFromUrl(url)
        if (docId.isEmpty()) {
            Logger3.logDebug("TenOffice.PreloadHelper", "getOfficePreloadUrl: docId is empty, $url")
            return url
        }

        // A cache hit replaces the URL; a miss returns the original URL unchanged.
        val cachedUrl = officeUrlMap[docId]
        Logger3.logDebug("TenOffice.PreloadHelper", "getOfficePreloadUrl: docId:$docId, url:$cachedUrl")

        return cachedUrl ?: url
    }

    fun queryUrlCache() {
        // The cache is emptied even when office is disabled or the SDK is not ready, so lookups
        // return their input until setOfficeUrlMap refills it.
        officeUrlMap.clear()
        if (!TcntDocService2.getService().IsTencentOfficeEnabled()) return

        if (TenOfficeSDKManager.isOfflineReady()) {
            Logger3.logDebug("TenOffice.PreloadHelper", "queryUrlCache")
            OfflineSDK.offlineFeatureAPI.sendPreloadCommand(
                "window.dispatchEvent(new CustomEvent('magicBoxEvent',{detail:{schema:'magicbox://tdocs/query/urlCache'}}));"
            )
        }
    }

    fun setOfficeUrlMap(docId: String, url: String) {
        Logger3.logDebug("TenOffice.PreloadHelper", "setOfficeUrlMap, docId:$docId, url:$url")

        // Pairs with an empty docId or URL are ignored; a later pair for the same docId overwrites
        // the earlier one.
        if (docId.isNotEmpty() && url.isNotEmpty()) {
            officeUrlMap[docId] = url
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Only what 16 is handled; other messages return false so the handler's own handling can
        // run.
        if (msg.what == 16) {
            flushPreloadTasks()
            return true
        }
        return false
    }
}
