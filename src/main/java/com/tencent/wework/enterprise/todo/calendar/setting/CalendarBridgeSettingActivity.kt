package com.tencent.wework.enterprise.todo.calendar.setting

import android.content.Context
import android.content.Intent

/** The calendar's settings, as the mail module's bridge opens them: the calendar's own settings screen. */
class CalendarBridgeSettingActivity {
    companion object {
        fun obtainIntent(context: Context): Intent = Intent(context, CalendarSettingActivity::class.java)
    }
}
