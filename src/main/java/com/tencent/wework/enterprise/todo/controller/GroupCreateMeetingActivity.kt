package com.tencent.wework.enterprise.todo.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.meeting.api.CreateMeetingActivity_Param

/** A group's meeting, scheduled as a calendar event: the event create screen with the meeting's parameters. */
class GroupCreateMeetingActivity : CalendarCreateActivity() {
    companion object {
        @JvmStatic
        fun obtainIntent(param: CreateMeetingActivity_Param?, context: Context): Intent =
            createIntent(context, param).setClass(context, GroupCreateMeetingActivity::class.java)
    }
}
