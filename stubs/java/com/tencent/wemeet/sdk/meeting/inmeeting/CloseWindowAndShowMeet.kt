// Stand-in for the meeting SDK's event: close the floating window and show the meeting.
package com.tencent.wemeet.sdk.meeting.inmeeting

data class CloseWindowAndShowMeet(val showMeeting: Boolean)
