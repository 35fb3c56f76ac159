/*
 * Re-verifies an account by wrapping the plugin's automatic biz mail login for its email in a
 * TaskObservable. The Int it receives is ignored.
 */
package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError
import com.tencent.wework.mailplugin.MailPluginManager
import unnamed.AccountRefresh
import unnamed.MailAccount
import unnamed.TaskObservable

class ReVerifyLambda(
    private val account: MailAccount,
    private val loginParam: LoginParam
): Function1<Int, AccountRefresh<out Int>> {
    override fun invoke(it: Int): AccountRefresh<out Int> {
        return TaskObservable.create { emitter ->
            MailPluginManager.instance
                .autoLoginBizMail(
                    account.email,
                    true,
                    true,
                    loginParam
                ) {
                    // Code 0 emits 0 and completes. Any other code becomes a QMLoginError with the
                    // code in all three code fields plus the message, and it is dropped once the
                    // subscriber has disposed.
                    if (it.code == 0) {
                        emitter.onNext(0)
                        emitter.onComplete()
                    } else {
                        // 其他异常
                        if (!emitter.isDisposed) {
                            emitter.onError(QMLoginError(it.code, it.code, it.code, it.message))
                        }
                    }
                }
        }
    }
}
