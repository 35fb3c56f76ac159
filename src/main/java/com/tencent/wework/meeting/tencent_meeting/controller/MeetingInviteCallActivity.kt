/*
 * Shows an incoming meeting call carried in the intent as a serialized TxhyMeetingRingMsg, naming
 * the caller and the meeting number, with Join and Decline buttons. createIntent writes the
 * message as bytes, which onCreate parses back; a missing extra closes the screen at once. Join
 * hands the meeting's code and id to MeetingHomeLauncher, then finishes.
 */
package com.tencent.wework.meeting.tencent_meeting.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TxhyMeetingRingMsg
import com.tencent.weworklocal.foundation.model.User
import unnamed.MeetingHomeLauncher

/** A meeting's call to this account: who calls and the meeting's number; answering joins the meeting, declining closes. */
class MeetingInviteCallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ring = intent.getByteArrayExtra(EXTRA_RING)?.let { TxhyMeetingRingMsg.parseFrom(it) }
        if (ring == null) {
            finish()
            return
        }
        // A caller User.find doesn't know is shown by the inviter's vid as a number.
        val caller = User.find(ring.inviterVid)?.displayName ?: ring.inviterVid.toString()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "$caller invites you to meeting ${ring.meetingCode}" })
            addView(Button(context).apply {
                text = "Join"
                setOnClickListener {
                    MeetingHomeLauncher.get().enterMeeting(this@MeetingInviteCallActivity, ring.meetingCode, ring.meetingId)
                    finish()
                }
            })
            addView(Button(context).apply {
                text = "Decline"
                setOnClickListener { finish() }
            })
        })
    }

    companion object {
        const val EXTRA_RING = "ring"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets the screen be started from a context that isn't an activity,
         * such as a service or the application.
         */
        @JvmStatic
        fun createIntent(context: Context, ring: TxhyMeetingRingMsg): Intent =
            Intent(context, MeetingInviteCallActivity::class.java)
                .putExtra(EXTRA_RING, com.google.protobuf.nano.MessageNano.toByteArray(ring))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
