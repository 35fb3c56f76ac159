package com.tencent.tdocsdk.api

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManager
import com.tencent.tdocsdk.preload.BackgroundWebViewServiceManagerForXWeb
import com.tencent.tdocsdk.web.DomainManager

/** The offline features the app drives: commands to the background page of the main domain. */
class OfflineFeatureAPIImpl {
    fun sendPreloadCommand(script: String) {
        val domain = OfflineSDK.getManager(DomainManager::class.java).mainDomain
        if (OfflineSDK.enableXWeb) {
            BackgroundWebViewServiceManagerForXWeb.getInstance().sendCommand(domain, script)
        } else {
            BackgroundWebViewServiceManager.getInstance().sendCommand(domain, script)
        }
    }
}
