package com.tencent.wework.multitalk.controller.meeting.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.wework.foundation.model.pb.VoipConference

/** A voice meeting booked or under way, as one of its members sees it. */
class MeetingUsrDetailActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MeetingDetailPage.show(this, false)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, appoint: VoipConference.MeetingAppoint?, fromWhere: Int): Intent =
            MeetingDetailPage.intent(context, MeetingUsrDetailActivity::class.java, appoint, fromWhere)
    }
}
