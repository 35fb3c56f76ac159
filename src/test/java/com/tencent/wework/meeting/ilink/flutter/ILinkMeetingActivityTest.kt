/*
 * Robolectric test of the iLink meeting flow. It signs in, joins room 77 through the launcher and
 * builds the screen from the started intent. After the screen starts it checks that the launcher
 * reports the meeting, that audio focus was requested and that the foreground service was started.
 * An exit naming another meeting id must leave the screen open, while an exit with the entered
 * room's own ids must close it.
 */
package com.tencent.wework.meeting.ilink.flutter

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.meeting.ilink.ILinkMeetingForegroundService
import com.tencent.wework.meeting.ilink.ILinkMeetingPluginApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ILinkJoinParam
import unnamed.MeetingHomeLauncher

/** Joining an iLink meeting through the meeting module opens its screen, which runs the meeting until it is left. */
@RunWith(RobolectricTestRunner::class)
class ILinkMeetingActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun joinEntersTheRoomAndExitClosesTheScreen() {
        TestAccounts.signIn(1001, 2001)
        val meeting = MeetingHomeLauncher.getInstance()
        meeting.joinILinkVoIP(app, ILinkJoinParam().apply { roomId = 77; convId = 5 })
        idle()
        // The join only records an intent; the screen is built from it below so it goes through
        // its normal lifecycle.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ILinkMeetingActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(ILinkMeetingActivity::class.java, intent).setup().get()
        idle()
        assertTrue(meeting.isInILinkMeeting(77, null))
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Checked after setup: the screen must have asked for audio focus by the time it is
        // running.
        assertNotNull(shadowOf(audio).lastAudioFocusRequest)
        assertEquals(ILinkMeetingForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // The entered room supplies the session, meeting and sub-meeting ids used by both exits;
        // !! fails the test if no room was entered.
        val room = ILinkMeetingPluginApi.enterRoomInfo()!!
        // Another meeting's id leaves this one running.
        ILinkMeetingPluginApi.exitMeeting(room.sessionId, 78, null, 0)
        idle()
        assertFalse(activity.isFinishing)

        ILinkMeetingPluginApi.exitMeeting(room.sessionId, room.meetingId, room.subMeetingId, 0)
        idle()
        assertTrue(activity.isFinishing)
        // The no-argument form must also report that no iLink meeting is running.
        assertFalse(meeting.isInILinkMeeting())
    }
}
