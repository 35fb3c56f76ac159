/*
 * Shows an ended meeting. The appointment travels as bytes in the intent, and onCreate renders it
 * with over set, so its state line reads Ended. An intent without an appointment closes the page.
 */
package com.tencent.wework.multitalk.controller.meeting.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.wework.foundation.model.pb.VoipConference

/** A voice meeting that has ended. */
class VoipMeetingOverActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MeetingDetailPage.show(this, true)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, appoint: VoipConference.MeetingAppoint?): Intent =
            MeetingDetailPage.intent(context, VoipMeetingOverActivity::class.java, appoint, 0)
    }
}
