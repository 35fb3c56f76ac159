/*
 * Sends each protocol sign-in event to MailStatReporter as one event, whose detail is its fields
 * joined by "|". An address goes out only as its domain, through EmailDomainUtil.
 */
package unnamed

import com.tencent.qqmail.account.model.HostInfo

/** Reports the protocol sign-in's steps (server and outcome; never the password) as mail stat events. */
object LoginReporter {
    @JvmStatic
    fun reportProtocolLoginStart(mail: String?, password: String?, recInfo: HostInfo?, sendInfo: HostInfo?, serverType: String?,
                                 isProtocolEditPage: Boolean, source: String?, agentType: Int, taskId: String?) {
        // A null HostInfo puts the text "null" in its host field, because the string template
        // prints the safe-call result as it is.
        MailStatReporter.reportEvent("protocol_login_start", "${EmailDomainUtil.getDomain(mail)}|${recInfo?.host}|${sendInfo?.host}|$serverType|$isProtocolEditPage|$source|$agentType|$taskId")
    }

    @JvmStatic
    fun reportProtocolLoginFail(agentType: Int, mail: String?, recInfo: HostInfo?, sendInfo: HostInfo?, serverType: String?,
                                isProtocolEditPage: Boolean, source: String?, e: Throwable?, taskId: String?) {
        // Only the failure's class name is sent, not its message. A null e leaves "null" in the
        // last field.
        MailStatReporter.reportEvent("protocol_login_fail", "${EmailDomainUtil.getDomain(mail)}|${recInfo?.host}|${sendInfo?.host}|$serverType|$isProtocolEditPage|$source|$agentType|$taskId|${e?.javaClass?.simpleName}")
    }

    @JvmStatic
    fun reportAgentUnknownServer(serverType: Any?, name: String?, email: String?) {
        // serverType accepts any object and is printed through its toString, so numbers and enums
        // both fit.
        MailStatReporter.reportEvent("agent_unknown_server", "$serverType|$name|${EmailDomainUtil.getDomain(email)}")
    }

    @JvmStatic
    fun reportPluginUnknownServer(serverType: Any?, name: String?, email: String?) {
        MailStatReporter.reportEvent("plugin_unknown_server", "$serverType|$name|${EmailDomainUtil.getDomain(email)}")
    }
}
