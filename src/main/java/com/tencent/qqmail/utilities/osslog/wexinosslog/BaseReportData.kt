package com.tencent.qqmail.utilities.osslog.wexinosslog

/** One report: its module and action, the CGI it is about, the HTTP status and a free-form expansion. */
class BaseReportData {
    var module: String? = null
    var action: String? = null
    var cgiName: String? = null
    var status: Int = 0
    var expand: String? = null
}
