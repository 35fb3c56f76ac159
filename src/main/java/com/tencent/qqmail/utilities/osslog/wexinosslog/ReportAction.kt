package com.tencent.qqmail.utilities.osslog.wexinosslog

/** What a report tells, by its name on the report server. */
enum class ReportAction(val action: String) {
    ACTION_CGI_HTTP_RETRY("cgi_http_retry")
}
