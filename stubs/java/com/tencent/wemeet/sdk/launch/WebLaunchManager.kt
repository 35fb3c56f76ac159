// Stand-in for the meeting SDK's web-process start-up.
package com.tencent.wemeet.sdk.launch

object WebLaunchManager {
    @JvmStatic
    var webProcessInitialized = false
        private set

    @JvmStatic
    fun initWebProcess() {
        webProcessInitialized = true
    }
}
