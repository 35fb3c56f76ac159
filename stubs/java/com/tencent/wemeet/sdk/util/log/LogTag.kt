// Stand-in for the meeting SDK's log tag (the SDK is not available here).
package com.tencent.wemeet.sdk.util.log

enum class LogTag {
    DEFAULT
}
