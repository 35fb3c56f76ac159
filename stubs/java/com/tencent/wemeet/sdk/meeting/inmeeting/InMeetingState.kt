// Stand-in for the meeting SDK's in-meeting state flags.
package com.tencent.wemeet.sdk.meeting.inmeeting

object InMeetingState {
    private var hideInvite = false

    /** keeps the invite tip hidden for this meeting */
    @JvmStatic
    fun setAlwaysHideInvite(hide: Boolean) {
        hideInvite = hide
    }

    @JvmStatic
    fun isAlwaysHideInvite(): Boolean = hideInvite
}
