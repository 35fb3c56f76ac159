// Stand-in for the meeting SDK's in-meeting screens (the meeting itself runs in the SDK).
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity

open class InMeetingActivity : Activity()

class InMeetingActivityV402SingleTask : InMeetingActivity()

class InMeetingActivityV406SingleTaskWithChatWindowCompat : InMeetingActivity()
