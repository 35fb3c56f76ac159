package com.tencent.tdocsdk.offline

import android.content.Context
import android.net.Uri
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.Manager
import com.tencent.tdocsdk.web.DomainManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Which offline package (bid) serves a document: the package whose document type is the address' type. A page
 * may pin a document to a data version (mapDocumentVersion); else the address' "dver" parameter is its version.
 */
class OfflineRoutingManager(applicationContext: Context) : Manager(applicationContext) {
    override fun start() {
        OfflineSDK.logger.i("tdoc_OfflineRoutingManager", "routing ${offlineConfigToDocumentTypeMap.size} packages")
    }

    fun getBidFromUrl(url: String): String? = getBid(url).takeIf { it.isNotEmpty() }

    /** The bid for a document known by its secret id; without one, from its address. */
    fun getBidBySecretId(secretId: String?, url: String): String? {
        if (secretId.isNullOrEmpty()) return getBidFromUrl(url)
        val type = DomainManager.getDocType(url) ?: return null
        return bidForType(type) ?: if (enableOfflineBidUseCreateDefault) "${type}_default" else null
    }

    /** The package of the type whose config has the data version. */
    fun getBidByDverAndType(dver: String, type: String): String? {
        val bid = bidForType(type) ?: return null
        val configDver = OfflineResourceStorageManager.getOfflineConfig(bid)?.optString("dver")
        return if (configDver.isNullOrEmpty() || configDver == dver || type in ignoreDverDocTypes) bid else null
    }

    companion object {
        val offlineConfigToDocumentTypeMap: MutableMap<String, String> = ConcurrentHashMap()
        private val documentVersions: MutableMap<String, String> = ConcurrentHashMap()
        @Volatile
        private var enableOfflineBidUseCreateDefault = false
        @Volatile
        private var ignoreDverDocTypes: List<String> = emptyList()

        fun setEnableOfflineBidUseCreateDefault(enabled: Boolean) {
            enableOfflineBidUseCreateDefault = enabled
        }

        fun setIgnoreDverDocTypeList(types: List<String>) {
            ignoreDverDocTypes = types
        }

        private fun bidForType(type: String): String? = offlineConfigToDocumentTypeMap.entries.firstOrNull { it.value == type }?.key

        fun getBid(url: String): String = DomainManager.getDocType(url)?.let { bidForType(it) } ?: ""

        fun getDver(url: String): String {
            DomainManager.getSecretId(url)?.let { id -> documentVersions[id]?.let { return it } }
            return runCatching { Uri.parse(url).getQueryParameter("dver") }.getOrNull() ?: ""
        }

        fun getDataVersion(url: String): String = getDver(url)

        /** Pins the document (by its address' secret id) to a data version; false for an address that names none. */
        fun mapDocumentVersion(url: String, dver: String): Boolean {
            val id = DomainManager.getSecretId(url) ?: return false
            documentVersions[id] = dver
            return true
        }

        fun removeDocumentVersion(url: String): Boolean = DomainManager.getSecretId(url)?.let { removeDocumentVersionById(it) } ?: false

        /** By the document's secret id. */
        fun removeDocumentVersionById(id: String): Boolean = documentVersions.remove(id) != null
    }
}
