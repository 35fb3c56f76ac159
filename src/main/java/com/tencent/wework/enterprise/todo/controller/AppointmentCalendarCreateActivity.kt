package com.tencent.wework.enterprise.todo.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.enterprise.api.AttachmentCreateCalendarActivity_Param

/** An event made from a chat's attachment: the event create screen with the attachment's parameters. */
class AppointmentCalendarCreateActivity : CalendarCreateActivity() {
    companion object {
        @JvmStatic
        fun obtainIntent(param: AttachmentCreateCalendarActivity_Param?, context: Context): Intent =
            createIntent(context, param).setClass(context, AppointmentCalendarCreateActivity::class.java)
    }
}
