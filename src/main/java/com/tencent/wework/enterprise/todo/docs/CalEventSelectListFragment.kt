package com.tencent.wework.enterprise.todo.docs

import android.content.Context
import android.content.Intent
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity
import unnamed.CalEventSelectOption

/** Picking an event to link to a document: the calendar, opened at the option's day. */
class CalEventSelectListFragment {
    companion object {
        const val EXTRA_OPTION = "extra_cal_event_select_option"

        fun obtainIntent(context: Context, option: CalEventSelectOption?): Intent =
            CalendarActivity.obtainIntent(context, null).putExtra(EXTRA_OPTION, option)
    }
}
