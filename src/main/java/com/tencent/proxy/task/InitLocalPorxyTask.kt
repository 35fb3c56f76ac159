/*
 * Reads the local proxy's port from the current profile's proxy service. The step succeeds only
 * when the proxy for all web views is open and the port is above 0; otherwise it records a
 * local-proxy failure status.
 */
package com.tencent.proxy.task

import com.tencent.proxy.ProxyTaskManager
import com.tencent.weworklocal.foundation.logic.Application
import unnamed.Logger3
import unnamed.ProxyManager

/** The engine's local proxy: done when the engine has it open on a port, which becomes ProxyTaskManager.port. */
class InitLocalPorxyTask : ProxyTask() {
    override fun doRealNotified() {
        val service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetProxySrvice()
        val port = service.getLocalProxyPort()
        isSucceed = service.proxyForAllWebIsOpen() && port > 0
        isCompleted = true
        Logger3.log(4, "ProxyTask_InitLocalPorxyTask", "local proxy port=$port $this")
        if (isSucceed) {
            // The port is stored before the waiting steps run, so they can read it.
            ProxyTaskManager.port = port
            notifyObservers()
        } else {
            ProxyManager.get().currentProxyStatus = ProxyManager.ProxyStatus.LOCAL_PROXY_INIT_FAILED
        }
    }
}
