// Stand-in for the meeting SDK's log tag (the SDK is not available here).
package com.tencent.wemeet.sdk.util.log

enum class LogTag {
    DEFAULT;

    fun i(msg: String) = LoggerHolder.log(6, name, msg, null, "unknown_file", "unknown_method", 0)

    fun d(msg: String) = LoggerHolder.log(2, name, msg, null, "unknown_file", "unknown_method", 0)
}
