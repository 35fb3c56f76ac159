package com.tencent.wework.msg.groupnotification

import stubs.engine.EngineStore

/** Starts uploads to the transfer station: each gets a handle (table "ftn.upload": its file type and session). */
object MsgForwardUtil {

    class UploadHandle(val pointer: Long)

    @JvmStatic
    fun uploadFileBegin(fileType: Int, sessionId: String?, isHD: Boolean, isOrigin: Boolean): UploadHandle? {
        val store = EngineStore.get()
        val id = store.nextId()
        store.put("ftn.upload", id, arrayOf<Any?>(fileType, sessionId, isHD, isOrigin))
        return UploadHandle(id)
    }
}
