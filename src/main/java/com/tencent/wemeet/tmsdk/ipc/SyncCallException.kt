package com.tencent.wemeet.tmsdk.ipc

/** A failed synchronous call to the meeting service, with the service's error code. */
class SyncCallException(val code: Int, message: String?) : Exception(message)
