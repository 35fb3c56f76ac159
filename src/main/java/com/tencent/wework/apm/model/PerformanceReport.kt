package com.tencent.wework.apm.model

/** What the monitor hands its reporter: one issue and how urgent it is (level 1 before level 2). */
class PerformanceReport {
    private var reportIssue: ReportIssue? = null
    private var reportLevel = 0

    fun setReportIssue(issue: ReportIssue) {
        reportIssue = issue
    }

    fun getReportIssue(): ReportIssue? = reportIssue

    fun setReportLevel(level: Int) {
        reportLevel = level
    }

    fun getReportLevel(): Int = reportLevel
}
