// Stand-in for the meeting SDK's invite screen.
package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent

class InviteUserActivity : Activity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, InviteUserActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
