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

    /** Whether the runtime's context is set up. */
    fun isInited(): Boolean = context != null

    /** The runtime's API for the app's WeChat id, over the context set up (the app's own before that). */
    val wxaApi: com.tencent.luggage.wxaapi.WxaApi by lazy {
        com.tencent.luggage.wxaapi.WxaApi.Factory.createApi(context ?: com.tencent.wework.common.utils.WwUtil.appContext, unnamed.AppConfig.WX_ID)
    }
}
