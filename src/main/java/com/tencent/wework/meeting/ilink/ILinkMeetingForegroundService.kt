/*
 * Puts the service in the foreground with an ongoing, low-importance notification each time it is
 * started. The nested manager stops it through the app context, and binding is never offered.
 */
package com.tencent.wework.meeting.ilink

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.tencent.wework.common.utils.WwUtil

/** Keeps a running iLink meeting alive while its screen is in the background, with an ongoing notification. */
class ILinkMeetingForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26 on. Creating one again with the same id
        // adds no second channel, so every start can safely repeat the call.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL, "Meeting", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.sym_call_outgoing)
            .setContentTitle("In a meeting")
            .setOngoing(true)
            .build()
        // Every start uses the same fixed id, so repeated starts replace one notification instead
        // of adding more.
        startForeground(NOTIFICATION_ID, notification)
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY
    }

    object ILinkMeetingForegroundManager {
        /** Ends the service (the meeting's screen is gone). */
        @JvmStatic
        fun stopService() {
            WwUtil.appContext.stopService(Intent(WwUtil.appContext, ILinkMeetingForegroundService::class.java))
        }
    }

    companion object {
        private const val CHANNEL = "ilink_meeting"
        private const val NOTIFICATION_ID = 0x1e1e
    }
}
