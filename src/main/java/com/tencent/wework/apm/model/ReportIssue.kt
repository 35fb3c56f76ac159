package com.tencent.wework.apm.model

/** One finding of the performance monitor: its kind ("block", "thread", "battery" …), what was found, and when. */
data class ReportIssue(
    val type: String,
    val content: String,
    val time: Long = System.currentTimeMillis()
)
