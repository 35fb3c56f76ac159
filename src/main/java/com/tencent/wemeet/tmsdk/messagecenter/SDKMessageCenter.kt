package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import java.util.concurrent.ConcurrentHashMap
import unnamed.MessageHandler

/**
 * The binder the meeting service sends its results back through. Transaction 1 carries
 * serviceType, action, errorCode, msg and an optional bundle; the message goes to the handler
 * registered for serviceType. Messages with no handler are logged and dropped.
 */
object SDKMessageCenter : Binder() {
    private const val DESCRIPTOR = "com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter"
    private val handlers = ConcurrentHashMap<Int, MessageHandler>()

    @JvmStatic
    val instance: SDKMessageCenter
        get() = this

    @JvmStatic
    fun registerHandler(serviceType: Int, handler: MessageHandler) {
        handlers[serviceType] = handler
    }

    fun dispatch(serviceType: Int, action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        val handler = handlers[serviceType]
        if (handler == null) {
            SDKLogUtils.warn { "no handler for serviceType=$serviceType action=$action" }
            return
        }
        handler.handleMessage(action, errorCode, msg, result)
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags)
        }
        data.enforceInterface(DESCRIPTOR)
        val serviceType = data.readInt()
        val action = data.readInt()
        val errorCode = data.readInt()
        val msg = data.readString()
        val result = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null
        dispatch(serviceType, action, errorCode, msg, result)
        reply?.writeNoException()
        return true
    }
}
