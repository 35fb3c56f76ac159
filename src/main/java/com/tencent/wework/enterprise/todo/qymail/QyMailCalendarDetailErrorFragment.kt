package com.tencent.wework.enterprise.todo.qymail

import android.content.Context
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringResources
import unnamed.TextPageActivity

/** The page shown for a mail calendar's event that can't be opened (1: it was deleted). */
object QyMailCalendarDetailErrorFragment {
    @JvmStatic
    fun show(context: Context, type: Int) {
        TextPageActivity.start(context, WwUtil.getStringRes(StringResources.calendar_join_failed), "$type")
    }
}
