package com.tencent.qqmail.utilities.osslog.wexinosslog

/** The module a report belongs to, by its name on the report server. */
enum class ReportModule(val module: String) {
    MODULE_BIZCGI("bizcgi")
}
