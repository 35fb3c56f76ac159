package com.tencent.wework.enterprise.todo.calendar.setting

import com.tencent.wework.foundation.model.pb.CalendarCgi
import unnamed.CalendarBook

/** A calendar as the display settings list it: its detail, and the kind of row it makes. */
class CalendarVO(val detail: CalendarCgi.CalendarDetail, val dataType: Int) {
    companion object {
        /** A calendar of the member's own corp account (not the phone's). */
        val BDATA_LOCAL_TYPE: Int = CalendarBook.ResultType.qywxType()
    }
}
