/*
 * Posts a missed meeting-call notice on its own high-importance channel and tracks whether any
 * such notice is still up. showMissedCallNotification turns a ring message into a caller label
 * (the user's display name, else the raw vid) and the current time in seconds, then hands off to
 * showVoipMissedCallNotification. That method keeps the application context, builds the text,
 * posts under an id folded from the meeting id, and recounts the channel's active notices;
 * isShowing reuses the kept context to recount.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TxhyMeetingRingMsg
import com.tencent.weworklocal.foundation.model.User

/** The notice of a meeting call the account missed: who called, the meeting's number and when; one notice a meeting. */
object MeetingMissedCallNotificationUtil {
    private const val CHANNEL = "meeting_missed_call"
    /**
     * Cached count of active notices on CHANNEL, refreshed after each post and each isShowing
     * call.
     */
    private var shown = 0
    private var appContext: Context? = null

    /** Whether a missed-call notice is up. */
    @JvmStatic
    fun isShowing(): Boolean {
        // Before any notice has been posted no context is kept, so the cached count answers.
        val manager = appContext?.getSystemService(NotificationManager::class.java) ?: return shown > 0
        shown = manager.activeNotifications.count { it.notification.channelId == CHANNEL }
        return shown > 0
    }

    @JvmStatic
    fun showMissedCallNotification(context: Context, msg: TxhyMeetingRingMsg) {
        val caller = User.find(msg.inviterVid)?.displayName ?: msg.inviterVid.toString()
        // Time goes in as seconds; setWhen multiplies it back to milliseconds.
        showVoipMissedCallNotification(context, false, caller, msg.meetingId, System.currentTimeMillis() / 1000L, msg.meetingCode)
    }

    @JvmStatic
    fun showVoipMissedCallNotification(context: Context, isLimitTimeIssued: Boolean?, title: CharSequence?, meetingId: Long,
                                       createTime: Long, meetingCode: String?) {
        appContext = context.applicationContext
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Meeting calls", NotificationManager.IMPORTANCE_HIGH))
        val text = StringBuilder("Missed meeting call")
        if (!meetingCode.isNullOrEmpty()) text.append(" · ").append(meetingCode)
        if (isLimitTimeIssued == true) text.append(" · time-limited meeting")
        val notice = Notification.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.sym_call_missed)
            .setContentTitle(title)
            .setContentText(text)
            .setWhen(createTime * 1000L)
            .setShowWhen(true)
            .setAutoCancel(true)
            .build()
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, e.g.
        // 0x1_00000002 becomes 3, so a repeat call for the same meeting replaces its notice.
        manager.notify((meetingId xor (meetingId ushr 32)).toInt(), notice)
        shown = manager.activeNotifications.count { it.notification.channelId == CHANNEL }
    }
}
