// Stand-in for the meeting SDK's in-meeting foreground services.
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

open class InMeetingForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startService(Intent(context, InMeetingForegroundService::class.java))
        }
    }
}

class WeworkProcInMeetingForegroundService : InMeetingForegroundService()
