package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import unnamed.CallHostCallback
import unnamed.MessageHandler

/** Calls the meeting service makes to the host app (serviceType 1000), given to the registered callback. */
object CallHostMessageHandler : MessageHandler {
    @Volatile
    private var callback: CallHostCallback? = null

    @JvmStatic
    fun register(callback: CallHostCallback) {
        this.callback = callback
    }

    override fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        val cb = callback
        if (cb == null) {
            SDKLogUtils.warn { "call host action=$action with no handler" }
            return
        }
        cb.onCallHost(action, result)
    }
}
