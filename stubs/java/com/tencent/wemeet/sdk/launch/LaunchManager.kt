// Stand-in for the meeting SDK's main-process start-up.
package com.tencent.wemeet.sdk.launch

object LaunchManager {
    @JvmStatic
    var mainProcessInitialized = false
        private set

    @JvmStatic
    fun initMainProcessOnAppCreate() {
        mainProcessInitialized = true
    }
}
