// Stand-in for the meeting SDK's WeChat SDK entry: whether the WeChat app is installed on the device.
package com.tencent.wemeet.sdk.base

import android.content.pm.PackageManager
import com.tencent.wemeet.sdk.app.AppGlobals

object WechatSdk {
    @JvmStatic
    val isWXAppInstalled: Boolean
        get() = try {
            AppGlobals.application.packageManager.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
