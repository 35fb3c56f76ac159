package unnamed

import com.tencent.qqmail.account.model.HostInfo
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError

/** Reports why a protocol sign-in failed: the error's code and text when the server gave them. */
object LoginErrorReporter {
    @JvmStatic
    fun reportProtocolLoginError(agentType: Int, mail: String?, recInfo: HostInfo?, sendInfo: HostInfo?, serverType: String?,
                                 isProtocolEditPage: Boolean, source: String?, e: Throwable?, taskId: String?) {
        val detail = when (e) {
            is QMNetworkError -> "${e.code}|${e.desp}"
            null -> ""
            else -> "${e.javaClass.simpleName}|${e.message}"
        }
        MailStatReporter.reportEvent("protocol_login_error", "${EmailDomainUtil.getDomain(mail)}|${recInfo?.host}|$serverType|$source|$agentType|$taskId|$detail")
    }
}
