package com.tencent.qqmail.account.viewmodel

import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.account.model.ServerInfo
import unnamed.LoginAccount
import unnamed.LoginManager
import unnamed.TaskObservable

/**
 * Signs a mail address in against a group of candidate servers, one after another: the first server that
 * accepts the address and password gives the account; when none does, the last refusal (or, for an empty
 * group, the error before this group) is the result.
 */
class MultiAsyncLoginModel {
    fun login(
        agentType: Int, mail: String, password: String, servers: List<ServerInfo>, serverType: String?,
        isProtocolEditPage: Boolean, forbidPcSync: Boolean, previousError: Throwable?, isOAuth: Boolean,
        accessToken: String?, refreshToken: String?, accessTokenType: String?, wwVid: Long, loginParam: LoginParam
    ): TaskObservable<LoginAccount> {
        fun attempt(index: Int, lastError: Throwable?): TaskObservable<LoginAccount> {
            if (index >= servers.size) {
                return TaskObservable.error(lastError ?: previousError ?: IllegalStateException("no server for $mail"))
            }
            val server = servers[index]
            return TaskObservable.defer {
                LoginManager.shareInstance().verifyProtocolAccount(
                    mail, password, server.recv_info, server.send_info, forbidPcSync, false, isOAuth,
                    accessToken ?: "", refreshToken ?: "", accessTokenType ?: "", serverType ?: "", wwVid, loginParam
                )
            }.onErrorResumeNext { e: Throwable -> attempt(index + 1, e) }
        }
        return attempt(0, null)
    }
}
