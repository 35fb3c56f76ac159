package com.tencent.wework.tencent_meeting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.wework.tencent_meeting.api.ITencentMeeting
import unnamed.TencentMeetingHolder

/** The app's door to the meeting SDK's main screen: it signs in to the SDK, opens its meetings, and closes. */
class TencentMeetingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TencentMeetingHolder.get()?.launch(this, ITencentMeeting.LaunchActivity.MEETING_MAIN, null)
        finish()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, TencentMeetingActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
