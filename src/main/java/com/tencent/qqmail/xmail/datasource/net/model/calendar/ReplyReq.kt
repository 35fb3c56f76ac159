package com.tencent.qqmail.xmail.datasource.net.model.calendar

import com.google.gson.Gson
import com.tencent.qqmail.xmail.datasource.net.model.xmcalcomm.Attendee

/**
 * The calendar CGI's reply to an invitation: which event, the attendee with the chosen status,
 * whether the organiser is told (no_response false) and the language of that notice.
 * Sent as its JSON text (toString); fields left unset are left out.
 */
class ReplyReq {
    var cal_id: CalendarIdInfo? = null
    var attendee: Attendee? = null
    var no_response: Boolean? = null
    var lang: String? = null

    override fun toString(): String = Gson().toJson(this)
}
