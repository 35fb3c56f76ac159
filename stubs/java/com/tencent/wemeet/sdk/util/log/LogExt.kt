// Stand-in for the meeting SDK's short log calls (default tag).
@file:JvmName("LogExt")
package com.tencent.wemeet.sdk.util.log

fun logInfo(msg: String) = LoggerHolder.log(6, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)

fun logError(msg: String) = LoggerHolder.log(3, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)

fun logError(e: Throwable, msg: String) = LoggerHolder.log(3, LogTag.DEFAULT.name, msg, e, "unknown_file", "unknown_method", 0)
