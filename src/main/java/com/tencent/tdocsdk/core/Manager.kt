package com.tencent.tdocsdk.core

import android.content.Context

/** One of the SDK's components, made once by OfflineSDK.getManager with the application context. */
abstract class Manager(val applicationContext: Context) {
    open fun start() {}

    open fun destroy() {}
}
