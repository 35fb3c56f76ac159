/*
 * Bridges a three-string callback into the agent exmail server login. When the signature and st
 * token arrive, it starts the VidCgiManager login with the stored hosts and parameters. The
 * outcome goes to result handlers that share the caller's emitter.
 */
package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.model.AgentLoginData
import com.tencent.qqmail.account.model.HostInfo
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.foundation.api.callback.ICommonThreeStringCallback
import unnamed.MailEmitter

class AgentExmailServerLoginCallback(
    private val couldGidLogin: Boolean,
    private val mail: String,
    private val recInfo: HostInfo,
    private val sendInfo: HostInfo,
    private val isProtocolEditPage: Boolean,
    private val loginParam: LoginParam,
    private val emitter: MailEmitter<AgentLoginData>
) : ICommonThreeStringCallback {
    override fun onResult(errorCode: Int, bizuin: String?, emailsig: String?, st: String?) {
        // Logs only whether the signature and token are non-empty, never their values.
        QMLog.log(4, "AgentProtocolViewModel", "hasSig=${!emailsig.isNullOrEmpty()} hasSt=${!st.isNullOrEmpty()} couldGidLogin=$couldGidLogin")
        // The second argument is passed as null here. The gid-login flag reuses couldGidLogin,
        // which the success handler also receives.
        VidCgiManager.instance.agentExmailServerLogin(
            mail,
            null,
            recInfo,
            sendInfo,
            isProtocolEditPage,
            emailsig,
            st,
            gidLogin = couldGidLogin,
            loginParam = loginParam)
            .subscribe(
                LoginResultHandler(couldGidLogin, mail, emitter),
                LoginResultErrorHandler(emitter)
            )
    }
}
