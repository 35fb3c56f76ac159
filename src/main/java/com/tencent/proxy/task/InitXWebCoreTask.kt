package com.tencent.proxy.task

import unnamed.CoreManager
import unnamed.ProxyManager
import unnamed.XWebStatusListener

/**
 * The XWeb core: done at once when it is ready, else when the core tells it has become ready (or failed). The listener
 * is added once and stays with the core (which drops its listeners after an update).
 */
class InitXWebCoreTask : ProxyTask() {
    private val listener = object : XWebStatusListener {
        override fun onCoreReady() {
            complete(true)
        }

        override fun onInitFinished(success: Boolean) {
            complete(success)
        }
    }

    @Volatile
    private var listening = false

    override fun doRealNotified() {
        val core = CoreManager.get()
        if (core.hasXWebInited()) {
            complete(true)
            return
        }
        if (!listening) {
            listening = true
            core.addStatusListenterForXWeb(listener)
        }
        core.tryInitXWeb()
    }

    private fun complete(succeed: Boolean) {
        isSucceed = succeed
        isCompleted = true
        if (succeed) {
            notifyObservers()
        } else {
            ProxyManager.get().currentProxyStatus = ProxyManager.ProxyStatus.XWEB_INIT_FAILED
        }
    }
}
