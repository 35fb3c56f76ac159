package com.tencent.wework.enterprise.todo.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.enterprise.api.IcsCreateActivity_Params

/** An event made from a mail's invitation (.ics): the event create screen with the invitation's times and title. */
class IcsCreateActivity : CalendarCreateActivity() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, params: IcsCreateActivity_Params?): Intent =
            createIntent(context, params).setClass(context, IcsCreateActivity::class.java)
    }
}
