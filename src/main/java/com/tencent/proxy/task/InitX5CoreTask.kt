package com.tencent.proxy.task

import unnamed.CoreManager
import unnamed.ProxyManager

/** The X5 core: started when it is not yet; done once it is initialised. */
class InitX5CoreTask : ProxyTask() {
    override fun doRealNotified() {
        val core = CoreManager.get()
        if (!core.hasX5Inited()) {
            core.tryInitX5()
        }
        isSucceed = core.hasX5Inited()
        isCompleted = true
        if (isSucceed) {
            notifyObservers()
        } else {
            ProxyManager.get().currentProxyStatus = ProxyManager.ProxyStatus.X5_INIT_FAILED
        }
    }
}
