/*
 * Chain step for a probational mail that turns on WeCom use for the account id returned for index
 * 0 and switches to the useWeworkMail request. For any other mail it re-emits the incoming Int
 * unchanged.
 */
package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.protocol.MailUtil
import unnamed.AccountManager
import unnamed.AccountRefresh
import unnamed.TaskObservable

internal class LoginForDefaultMailLambda(private val mail: String): Function1<Int, AccountRefresh<out Int>> {

    override fun invoke(it: Int): AccountRefresh<out Int> {
        return if (MailUtil.isProbationalMail(mail)) {
            // 体验账户
            QMSettingManager.sharedInstance().setUseWeCom(
                AccountManager.getInstance().getAccountId(0),
                true
            )
            VidCgiManager.instance.useWeworkMail()
        } else {
            TaskObservable.just(it)
        }
    }
}
