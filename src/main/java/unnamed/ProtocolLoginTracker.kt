package unnamed

import com.tencent.qqmail.account.model.HostInfo

/** Reports a protocol sign-in's success (server, page and source; never the password) as a mail stat event. */
object ProtocolLoginTracker {
    @JvmStatic
    fun onLoginSuccess(agentType: Int, mail: String?, recInfo: HostInfo?, sendInfo: HostInfo?, serverType: String?,
                       isProtocolEditPage: Boolean, source: String?, account: MailAccount?, taskId: String?, infoSource: Int) {
        MailStatReporter.reportEvent("protocol_login_success", "${EmailDomainUtil.getDomain(mail)}|${recInfo?.host}|${sendInfo?.host}|$serverType|$isProtocolEditPage|$source|$agentType|$taskId|${account?.protocol}|$infoSource")
    }
}

/** Reports a sign-in's success by the sign-in kind (agentType) as a mail stat event. */
object AgentLoginTracker {
    @JvmStatic
    fun onLoginSuccess(agentType: Int, mail: String?, recInfo: HostInfo?, sendInfo: HostInfo?, serverType: String?,
                       isProtocolEditPage: Boolean, source: String?, account: MailAccount?, taskId: String?) {
        MailStatReporter.reportEvent("agent_login_success", "${EmailDomainUtil.getDomain(mail)}|$serverType|$isProtocolEditPage|$source|$agentType|$taskId|${account?.protocol}")
    }
}
