package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.model.AgentLoginData
import com.tencent.qqmail.utilities.log.QMLog
import io.reactivex.functions.Consumer
import unnamed.MailAccount
import unnamed.MailEmitter

/** The corp mail server's sign-in answer: handed on to the one who asked (couldGidLogin: it may sign in by the member's id). */
class LoginResultHandler(
    private val couldGidLogin: Boolean,
    private val mail: String,
    private val emitter: MailEmitter<AgentLoginData>
) : Consumer<AgentLoginData> {
    override fun accept(data: AgentLoginData) {
        QMLog.log(4, "AgentProtocolViewModel", "exmail server login $mail gid=$couldGidLogin alias=${data.actual_login_alias}")
        emitter.onNext(data)
        emitter.onComplete()
    }
}

/** The corp mail server's sign-in refused: the error goes to the one who asked. */
class LoginResultErrorHandler(private val emitter: MailEmitter<AgentLoginData>) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}

/** The recent contacts reported after a direct sign-in: how many went. */
val recentContactsNext = Consumer<Int> { count -> QMLog.log(4, "AgentProtocolViewModel", "recent contacts reported: $count") }

val recentContactsError = Consumer<Throwable> { e -> QMLog.log(5, "AgentProtocolViewModel", "recent contacts not reported: $e") }

/** The sending server's sign-in reported to the mail server. */
val smtpLoginNext = Consumer<MailAccount> { account -> QMLog.log(4, "AgentProtocolViewModel", "smtp login reported: ${account.email}") }

val smtpLoginError = Consumer<Throwable> { e -> QMLog.log(5, "AgentProtocolViewModel", "smtp login not reported: $e") }
