package com.tencent.wework.qydisk.flutter

import unnamed.Router
import unnamed.WwLog

/** Hears whether the import page of documents was opened. */
class RouterCallback : Router.LaunchObserver {
    override fun onLaunchResult(launched: Boolean) {
        WwLog.logInfo("TencentOfficeCreateHelper", "import page launched", launched)
    }
}
