package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.model.LoginParam
import io.reactivex.functions.Function
import unnamed.AccountRefresh
import unnamed.LoginAccount

/** After the QQ Mail authorisation signed the account in by its protocol: the mail tab opens at it. */
class QqmailAuthDirectLoginHandler(
    private val viewModel: AgentProtocolViewModel,
    private val loginParam: LoginParam
) : Function<LoginAccount, AccountRefresh<Int>> {
    override fun apply(account: LoginAccount): AccountRefresh<Int> = viewModel.openMailTab(loginParam, account.email)
}

/** After the QQ Mail authorisation signed the corp mail address in: the mail tab opens at it. */
class QqmailAuthRetryLogin(
    private val viewModel: AgentProtocolViewModel,
    private val loginParam: LoginParam
) : Function<String, AccountRefresh<Int>> {
    override fun apply(mail: String): AccountRefresh<Int> = viewModel.openMailTab(loginParam, mail)
}
