/*
 * Error step for a direct login with group retry. It logs the mail and sets the shared login
 * timeouts to 60000 read and 15000 connect. It then reports the failure unless the view model's
 * origin is 11, 12 or 13.
 */
package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.model.AgentConfigData
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.utilities.log.QMLog
import unnamed.LoginTimeouts
import unnamed.MailStatReporter

internal class DirectLoginWithGroupRetryError(
    private val mail: String,
    private val viewModel: AgentProtocolViewModel,
    private val wwVid: Long,
    private val password: String,
    private val userName: String,
    private val loginParam: LoginParam
): Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry failed $mail")
        LoginTimeouts.readTimeoutMillis = 60000
        LoginTimeouts.connectTimeoutMillis = 15000

        if (viewModel.getFrom() != 13 && viewModel.getFrom() != 11 && viewModel.getFrom() != 12){
            VidCgiManager.instance.reportProtocolLoginError(wwVid,mail,password,viewModel.getFrom(),userName)

            // Origin 17 reports the QR-code migrate failure event with "1". Other migrate origins,
            // or a migrate bar type in loginParam, report it with "2". For example, origin 12
            // skips both reports.
            if (viewModel.getFrom() == 17){
                MailStatReporter.reportEvent("Migrate_move_QRcode_login_fail","1")
            }else if (AgentProtocolViewModel.fromHelper.isMigrateFrom(viewModel.getFrom()) || AgentConfigData.isMigrateBarType(loginParam.bar_type)) {
                MailStatReporter.reportEvent("Migrate_move_QRcode_login_fail","2")
            }
        }
    }

}
