package com.tencent.qqmail.xmail.datasource.net.model.calendar

import com.google.gson.Gson

/**
 * The calendar CGI's organiser request: func 1 sends a changed meeting, 2 cancels it (or sends the invitation); from
 * the organiser, the event as iCalendar text, and whether a copy is kept in the sent mails.
 * Sent as its JSON text (toString); fields left unset are left out.
 */
class OrgRequestReq {
    var func: Int? = null
    var from: String? = null
    var save_to_send: Boolean? = null
    var calendar: String? = null

    override fun toString(): String = Gson().toJson(this)
}
