package com.tencent.wemeet.tmsdk.ipc

import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import unnamed.ServiceController

/**
 * Keeps the remote meeting service running: restarts it when it dies (at most 3 times within a
 * minute, 1 s apart) and binds it again on demand.
 */
class WeMeetServiceDeamon(private val controller: ServiceController) {
    private val handler = Handler(Looper.getMainLooper())
    private val deaths = ArrayList<Long>()

    fun onServiceDied() {
        val now = System.currentTimeMillis()
        synchronized(deaths) {
            deaths.removeAll { now - it > 60_000L }
            deaths.add(now)
            if (deaths.size > 3) {
                SDKLogUtils.warn { "service died ${deaths.size} times within a minute, not restarting" }
                return
            }
        }
        handler.postDelayed({ controller.startAndBindService() }, 1000L)
    }

    /** Binds the service, then hands the bind result to waitConnected; answers what it answers. */
    fun bindWithCallback(waitConnected: (Boolean) -> Boolean): Boolean {
        val bound = controller.startAndBindService()
        return waitConnected(bound)
    }
}
