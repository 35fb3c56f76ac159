package com.tencent.qqmail.account.helper

import com.tencent.qqmail.account.model.HostInfo
import com.tencent.wework.foundation.model.pb.MailConfig
import unnamed.EmailDomainUtil
import unnamed.MailStatReporter

/** Reports the old mail plugin's silent sign-in: its start, and each attempt's server and error (none: it went on). */
object OldPluginReportHelper {
    @JvmStatic
    fun reportStart(info: MailConfig.MailConfigInfo) {
        MailStatReporter.reportEvent("oldplugin_login_start", "${info.type}|${EmailDomainUtil.getDomain(info.emailAddress)}")
    }

    @JvmStatic
    fun report(info: MailConfig.MailConfigInfo, host: HostInfo?, error: String? = null, taskId: String? = null) {
        MailStatReporter.reportEvent(if (error == null) "oldplugin_login" else "oldplugin_login_fail",
            "${info.type}|${EmailDomainUtil.getDomain(info.emailAddress)}|${host?.host}|${host?.port}|${error ?: ""}|${taskId ?: ""}")
    }
}
