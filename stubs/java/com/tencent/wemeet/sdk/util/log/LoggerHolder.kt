// Stand-in for the meeting SDK's logger: writes to logcat.
package com.tencent.wemeet.sdk.util.log

import android.util.Log

object LoggerHolder {
    /** level: 1 verbose, 2 debug, 3 error, 4 warn, 5 info, 6 info (the SDK's own scale). */
    @JvmStatic
    fun log(level: Int, tag: String, msg: String?, throwable: Throwable?, file: String, method: String, line: Int) {
        val priority = when (level) {
            1 -> Log.VERBOSE
            2 -> Log.DEBUG
            3 -> Log.ERROR
            4 -> Log.WARN
            else -> Log.INFO
        }
        Log.println(priority, tag, if (throwable == null) msg ?: "" else (msg ?: "") + "\n" + Log.getStackTraceString(throwable))
    }
}
