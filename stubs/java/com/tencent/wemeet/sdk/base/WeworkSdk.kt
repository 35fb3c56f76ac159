// Stand-in for the meeting SDK's entry to the app: whether the app is installed on the device.
package com.tencent.wemeet.sdk.base

import android.content.pm.PackageManager
import com.tencent.wemeet.sdk.app.AppGlobals

object WeworkSdk {
    @JvmStatic
    val isWWAppInstalled: Boolean
        get() = try {
            AppGlobals.application.packageManager.getPackageInfo("com.tencent.wework", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
