package com.tencent.wework.apm.model

/** One finding of the performance monitor: its kind ("block", "thread", "battery" …), what was found, and when. */
data class ReportIssue(
    var type: String = "",
    var content: String = "",
    val time: Long = System.currentTimeMillis()
) {
    enum class IssueType(private val value: Int) {
        BATTERY(3);

        fun getValue(): Int = value
    }

    private var issueType = 0
    private var batteryCostInfo: String? = null

    /** Sets the kind by its number; a known number names the kind too. */
    fun setIssueType(value: Int) {
        issueType = value
        IssueType.values().firstOrNull { it.getValue() == value }?.let { type = it.name.lowercase() }
    }

    fun getIssueType(): Int = issueType

    fun setStackTrace(trace: String) {
        content = trace
    }

    fun setBatteryCostInfo(info: String) {
        batteryCostInfo = info
    }

    /** What cost the battery most: a thread's name, "more cgi" or "more awake". */
    fun setBatteryCostKey(key: String) {
        content = "$key\n$content"
    }
}
