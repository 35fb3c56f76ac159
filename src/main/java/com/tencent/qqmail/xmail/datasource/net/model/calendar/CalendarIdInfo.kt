package com.tencent.qqmail.xmail.datasource.net.model.calendar

/** Names a calendar event on the server: the mail it came with (relative_id) and the event's uid. */
class CalendarIdInfo {
    var relative_id: String? = null
    var uid: String? = null
}
