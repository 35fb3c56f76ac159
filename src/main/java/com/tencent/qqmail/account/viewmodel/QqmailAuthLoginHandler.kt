/*
 * Turns the QQ mail authorization result into a login chain. Email types 1 and 4 take a direct
 * protocol login from the returned client sync data, then QqmailAuthDirectLoginHandler. Every
 * other type runs the plugin's automatic biz mail login and continues with QqmailAuthRetryLogin.
 */
package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.login.exmail.net.model.ProtocolSyncMail
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.account.model.QQMailAuthData
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMCancelError
import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError
import com.tencent.wework.mailplugin.MailPluginManager
import unnamed.AccountRefresh
import unnamed.LoginManager
import unnamed.MailStatReporter
import unnamed.QQMailAuthSchemaData
import unnamed.TaskObservable

internal class QqmailAuthLoginHandler(
    private val wwVid: Long,
    private val loginParam: LoginParam,
    private val viewModel: AgentProtocolViewModel,
    private val schemaData: QQMailAuthSchemaData
): Function1<QQMailAuthData, AccountRefresh<out Int>> {

    override fun invoke(qqmailAuthData: QQMailAuthData): AccountRefresh<out Int> {
        QMLog.i(
            "AgentProtocolViewModel",
            " qqmailAuthLoginResult $qqmailAuthData"
        )
        // The last argument of directLoginProtocol is true only for type 1, so type 4 takes the
        // same path with it false.
        if (qqmailAuthData.email_type == 4 || qqmailAuthData.email_type == 1) {
            // Without client_sync, the chain fails with QMCancelError(false) instead of attempting
            // a login.
            val clientSync: ProtocolSyncMail = qqmailAuthData.client_sync ?: return TaskObservable.error(QMCancelError(false)) // 换不出来数据，报个错误
            val directLoginProtocol = LoginManager.getInstance()
                .directLoginProtocol(
                    wwVid,
                    clientSync,
                    loginParam, qqmailAuthData.email_type == 1
                )
            return directLoginProtocol.flatMap(
                QqmailAuthDirectLoginHandler(
                    viewModel,
                    loginParam
                )
            )
        } else {
            // Wraps the callback-based auto login in a TaskObservable that emits the mail used, so
            // QqmailAuthRetryLogin receives it.
            val login: TaskObservable<String> = TaskObservable.create { sub ->
                val mail =
                    qqmailAuthData.actual_login_alias ?: schemaData.email!!
                MailPluginManager.instance.autoLoginBizMail(mail, true,
                    true,
                    loginParam
                ) {
                    // A non-zero result code ends the chain with an error. Otherwise the mail is
                    // emitted and the success event is reported after completion.
                    if (it.code != 0) {
                        // The result code fills all three code fields of the error.
                        sub.onError(QMLoginError(it.code, it.code, it.code, it.message))
                        return@autoLoginBizMail
                    }
                    sub.onNext(mail)
                    sub.onComplete()
                    MailStatReporter.reportEvent(
                        "MailTab_mailappquickAuthorize_loading_success",
                        mail
                    )
                }
            }

            return login.flatMap(QqmailAuthRetryLogin(viewModel, loginParam))
        }
    }

}
