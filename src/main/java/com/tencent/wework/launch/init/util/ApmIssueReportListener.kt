/*
 * Builds a report for each issue with the current account's vid, the app version, the maker, the
 * package name and the build display. It then zips the report off the calling thread and logs the
 * issue type with the path zipReport returns.
 */
package com.tencent.wework.launch.init.util

import android.os.Build
import com.tencent.wework.apm.model.ReportIssue
import com.tencent.wework.common.utils.WwUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AccountManager3
import unnamed.AppContext
import unnamed.WwLog

/** Writes each issue the monitor finds as a zipped JSON report into the apm log folder. */
class ApmIssueReportListener : AppContext.IssueListener {
    override fun onIssue(issue: ReportIssue) {
        val report = ApmStarter.ApmReport(
            issue,
            AccountManager3.getInstance().getCurrentVid().toString(),
            WwUtil.getAppVersion(),
            Build.MANUFACTURER,
            null,
            WwUtil.appContext.packageName,
            Build.DISPLAY
        )
        scope.launch {
            val path = ApmStarter.zipReport(report)
            WwLog.logInfo("ApmReport", issue.type, path)
        }
    }

    companion object {
        /**
         * Shared by all instances; SupervisorJob keeps one failed zip from cancelling the scope's
         * other reports.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
