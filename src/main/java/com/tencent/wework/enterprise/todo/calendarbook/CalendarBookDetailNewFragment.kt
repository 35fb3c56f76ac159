package com.tencent.wework.enterprise.todo.calendarbook

import android.content.Context
import com.tencent.wework.common.utils.WwUtil
import com.tencent.weworklocal.foundation.logic.CalendarService
import unnamed.CalendarResult

/** A shared calendar's page, opened by the calendar's id (a shared link's cal_id). */
object CalendarBookDetailNewFragment {
    @JvmStatic
    fun start(context: Context, calId: String?) {
        val detail = CalendarService.getService().GetCalendarById(calId ?: "")
        WwUtil.startActivitySimple(context, CalendarBookDetailFragment.createIntent(context, detail, CalendarResult.defaultType))
    }
}
