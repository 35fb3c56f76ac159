// Stand-in for the meeting SDK's process helpers.
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.Intent

object ProcessUtil {
    /** Starts the app again from its launcher screen on a fresh task. */
    @JvmStatic
    fun rebootApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
