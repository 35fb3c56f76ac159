/*
 * Success step for a direct protocol login that returns the account unchanged, so the chain keeps
 * emitting it. It registers the account login and asks the service to bind the mail to the biz
 * mail, with a callback that only logs. It then records success with both trackers and queues a
 * recent-contacts report on the background executor.
 */
package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.model.HostInfo
import com.tencent.qqmail.utilities.log.QMLog
import unnamed.AccountLoginHandler
import unnamed.AgentLoginTracker
import unnamed.BackgroundExecutor
import unnamed.FileEncryptor
import unnamed.ProtocolAccount
import unnamed.ProtocolLoginTracker

internal class DirectProtocolLoginHandler(
    private val mail: String,
    private val viewModel: AgentProtocolViewModel,
    private val recInfo: HostInfo,
    private val sendInfo: HostInfo,
    private val serverType: String,
    private val isProtocolEditPage: Boolean,
    private val source: String,
    private val taskId: String,
    private val infoSource: Int
): Function1<ProtocolAccount, ProtocolAccount> {
    override fun invoke(mailAccount: ProtocolAccount): ProtocolAccount {
        AccountLoginHandler.onAccountLogin(mailAccount)
        FileEncryptor.getService().setSelfBindDirectEmailToBizmail(
            mail
        ) { code, message -> QMLog.log(4, "AgentProtocolViewModel", "setSelfBindDirectEmailToBizmail  code:$code msg:$message") }

        ProtocolLoginTracker.onLoginSuccess(
            viewModel.getAgentType(),
            mail,
            recInfo,
            sendInfo,
            serverType,
            isProtocolEditPage,
            source,
            mailAccount,
            taskId,
            infoSource
        )
        // Gets the same arguments as the call above, except infoSource.
        AgentLoginTracker.onLoginSuccess(
            viewModel.getAgentType(),
            mail,
            recInfo,
            sendInfo,
            serverType,
            isProtocolEditPage,
            source,
            mailAccount,
            taskId
        )
        // Runs off the calling thread, so invoke returns before the recent-contacts report is sent
        // or answered.
        BackgroundExecutor.execute {
            VidCgiManager.instance.reportRecentContacts().subscribe(
                recentContactsNext,
                recentContactsError
            )
        }

        return mailAccount
    }

}
