package com.tencent.wework.meeting.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.wework.meeting.api.ViewMeetingByUserActivity_Param
import com.tencent.wework.multitalk.controller.meeting.detail.MeetingDetailPage

/** A voice meeting's page as an invitee opens it from another module: the meeting, read from the engine by its id. */
class ViopMeetingByUserActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MeetingDetailPage.showById(this)
    }

    companion object {
        @JvmStatic
        fun createIntent(param: ViewMeetingByUserActivity_Param, context: Context): Intent =
            MeetingDetailPage.intentById(context, ViopMeetingByUserActivity::class.java, param.meetingId, param.conversationId)
    }
}
