// Stand-in for the meeting SDK's package helpers.
package com.tencent.wemeet.sdk.util

import android.content.Context

object PackageUtil {
    /** The app's label as the launcher shows it. */
    @JvmStatic
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
