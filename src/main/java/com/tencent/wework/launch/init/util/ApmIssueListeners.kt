package com.tencent.wework.launch.init.util

import com.tencent.wework.apm.model.ReportIssue
import unnamed.AppContext
import unnamed.WwLog

/** An issue listener that takes the issues of one kind ([type]) and logs them under [tag]. */
abstract class ApmTypedIssueListener(private val type: String, private val tag: String) : AppContext.IssueListener {
    override fun onIssue(issue: ReportIssue) {
        if (issue.type == type) {
            onTypedIssue(issue)
        }
    }

    open fun onTypedIssue(issue: ReportIssue) {
        WwLog.logWarn(tag, issue.content, issue.time)
    }
}

/** Main-thread blocks. */
class ApmListenerC : ApmTypedIssueListener("block", "ApmBlock")

/** Every issue, at debug level: registered outside production builds only. */
class ApmListenerD : AppContext.IssueListener {
    override fun onIssue(issue: ReportIssue) {
        WwLog.logDebug("ApmDebug", issue.type, issue.content)
    }
}

/** Battery drain. */
class ApmListenerE : ApmTypedIssueListener("battery", "ApmBattery")

/** Thread count. */
class ApmListenerH : ApmTypedIssueListener("thread", "ApmThread")
