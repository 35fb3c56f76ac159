// Stand-in for the meeting SDK's WeCom SDK entry: whether the WeCom app is installed on the device.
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
