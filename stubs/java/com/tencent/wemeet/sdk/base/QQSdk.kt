// Stand-in for the meeting SDK's QQ SDK entry: whether the QQ app is installed on the device.
package com.tencent.wemeet.sdk.base

import android.content.pm.PackageManager
import com.tencent.wemeet.sdk.app.AppGlobals

object QQSdk {
    @JvmStatic
    val isQQAppInstalled: Boolean
        get() = try {
            AppGlobals.application.packageManager.getPackageInfo("com.tencent.mobileqq", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
