package com.tencent.tdocsdk.offline

import android.content.Context
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.Manager
import com.tencent.tdocsdk.utils.FileUtils
import java.io.File
import org.json.JSONObject

/**
 * The documents a page saved for reading offline (manualSaveDocData): {"docUrl", "data", "mimeType"} kept as a
 * file each under <root>/manual; the containers serve the saved data for the address.
 */
open class OfflineManager(applicationContext: Context) : Manager(applicationContext) {
    private fun manualDir() = File(OfflineResourceStorageManager.rootDir(), "manual")

    private fun fileFor(docUrl: String) = File(manualDir(), FileUtils.getHash(docUrl, "MD5") + ".json")

    override fun start() {
        OfflineSDK.logger.i("tdoc_OfflineManager", "offline packages: ${OfflineResourceStorageManager.offlinePackages()}")
    }

    fun manualCacheFile(file: JSONObject) {
        val docUrl = file.getString("docUrl")
        manualDir().mkdirs()
        fileFor(docUrl).writeText(file.toString())
    }

    fun removeManualCache(docUrl: String) {
        if (docUrl.isEmpty()) return
        fileFor(docUrl).delete()
    }

    /** The saved document at the address, or null. */
    fun manualCacheOf(docUrl: String): JSONObject? =
        fileFor(docUrl).takeIf { it.exists() }?.let { runCatching { JSONObject(it.readText()) }.getOrNull() }

    fun getOfflineWebConfigForBid(bid: String): JSONObject? = OfflineResourceStorageManager.getOfflineConfig(bid)
}
