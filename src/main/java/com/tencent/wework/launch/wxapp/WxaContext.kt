package com.tencent.wework.launch.wxapp

import android.content.Context

/** The app's side of the mini-program runtime: set up once, with the application context the runtime works in. */
object WxaContext {
    @Volatile
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
