// Stand-in for the meeting SDK's "common core loaded" event.
package com.tencent.wemeet.sdk.appcommon.event

class AppCommonLoadedEvent {
    override fun toString(): String = "AppCommonLoadedEvent"
}
