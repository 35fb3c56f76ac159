/*
 * Success step for a direct login that returns the account unchanged. On the background executor,
 * it reports the login detail with the password that matches the account's protocol.
 */
package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.VidCgiManager
import unnamed.BackgroundExecutor
import unnamed.ProtocolAccount

internal object DirectSmtpLoginHandler: Function1<ProtocolAccount, ProtocolAccount> {
    override fun invoke(newAccount: ProtocolAccount): ProtocolAccount {
        BackgroundExecutor.execute {
            // Protocol 11 maps to the POP3 password, 12 to IMAP, 13 to Exchange and 14 to
            // ActiveSync. Any other code sends an empty password.
            val password: String = when (newAccount.protocol) {
                11 -> newAccount.profile.pop3Password
                12 -> newAccount.profile.imapPassword
                13 -> newAccount.profile.exchangePassword
                14 -> newAccount.profile.activeSyncPassword
                else -> ""
            }

            val protocolLogIn = VidCgiManager.instance.reportDirectLoginDetail(
                newAccount,
                password,
                false,
                "",
                null
            )
            protocolLogIn.subscribe(smtpLoginNext, smtpLoginError)
        }
        return newAccount
    }
}
