// Stand-in for the meeting SDK's process globals.
package com.tencent.wemeet.sdk.app

import android.app.Application
import android.os.Handler
import android.os.Looper

object AppGlobals {
    private var app: Application? = null
    private var debug: Any? = null

    @JvmStatic
    val application: Application
        get() = app ?: throw IllegalStateException("AppGlobals not initialized")

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun setDebug(handler: Any?) {
        debug = handler
    }

    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else Handler(Looper.getMainLooper()).post(task)
    }
}
