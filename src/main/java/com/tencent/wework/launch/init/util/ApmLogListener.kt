package com.tencent.wework.launch.init.util

import unnamed.AppContext
import unnamed.WwLog

/** Writes the performance monitor's own log lines into the app log. */
class ApmLogListener : AppContext.LogListener {
    override fun onLog(log: String) {
        WwLog.logDebug("ApmLog", log)
    }
}
