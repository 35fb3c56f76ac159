package com.tencent.tdocsdk.container

import com.tencent.tdocsdk.OfflineSDK

/** A container's own page: an address of a configured container entry, or one that names its package ("_bid="). */
fun ContainerWebViewManager.ContainerRegistry.isContainerUrl(url: String): Boolean {
    if (url.isEmpty()) return false
    if (url.contains("_bid=")) return true
    if (!OfflineSDK.isInitialized) return false
    val configs = OfflineSDK.getManager(ContainerWebViewManager::class.java).containerConfigs.values
    return configs.any { config ->
        listOf(config.optString(ContainerWebViewManager.CONFIG_ENTRY), config.optString("url")).any { it.isNotEmpty() && url.startsWith(it) }
    }
}
