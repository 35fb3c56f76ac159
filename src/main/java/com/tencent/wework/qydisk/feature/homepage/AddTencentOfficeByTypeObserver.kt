/*
 * Logs, under the view model's tag, whether a router launch succeeded; nothing else acts on the
 * result.
 */
package com.tencent.wework.qydisk.feature.homepage

import unnamed.Router
import unnamed.WwLog

/** Hears whether the import mini-program opened. */
class AddTencentOfficeByTypeObserver : Router.LaunchObserver {
    override fun onLaunchResult(success: Boolean) {
        WwLog.logInfo("QyDiskHomePageViewModel", "import mini-program launched", success)
    }
}
