// Stand-in for the meeting SDK's distribution channel.
package com.tencent.wemeet.sdk.channel

object AppChannelInfo {
    @JvmStatic
    fun getChannel(): String = System.getProperty("wemeet.channel", "wework")
}
