/*
 * Every level writes to logcat, then hands the same lambda to SdkFileLogger. The short names at
 * the end all route to debug, info or error.
 */
package com.tencent.wemeet.tmsdk.util.logger

import android.util.Log

/** The host-side meeting SDK log: messages are built lazily and go to logcat under one tag. */
object SDKLogUtils {
    private const val TAG = "TMSDK"

    @JvmStatic
    val logger: SDKLogUtils
        get() = this

    fun debug(msg: () -> String) {
        // msg() runs here and runs again inside SdkFileLogger.append once the file log is
        // initialized, so the text is built twice.
        Log.d(TAG, msg())
        SdkFileLogger.append("D", msg)
    }

    fun info(msg: () -> String) {
        Log.i(TAG, msg())
        SdkFileLogger.append("I", msg)
    }

    fun warn(msg: () -> String) {
        Log.w(TAG, msg())
        SdkFileLogger.append("W", msg)
    }

    fun error(e: Throwable?, msg: () -> String) {
        Log.e(TAG, msg(), e)
        SdkFileLogger.append("E", msg)
    }

    fun e(e: Throwable) {
        error(e) { e.toString() }
    }

    fun d(msg: () -> String) = debug(msg)

    fun logDebug(msg: () -> String) = debug(msg)

    fun logInfo(msg: () -> String) = info(msg)

    fun logError(msg: () -> String) = error(null, msg)
}
