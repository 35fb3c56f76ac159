package com.tencent.tdocsdk.api

/** Where the documents SDK writes its log lines; the app hands one to OfflineSDK.init. */
interface Logger {
    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String)

    fun e(tag: String, msg: String)

    fun printErrStackTrace(tag: String, t: Throwable, msg: String)
}
