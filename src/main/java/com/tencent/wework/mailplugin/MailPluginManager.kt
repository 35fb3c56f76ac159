package com.tencent.wework.mailplugin

import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import unnamed.AccountManager
import unnamed.ExmailProtocolAccount
import unnamed.LoginManager
import unnamed.LoginResult
import unnamed.MailAccount
import unnamed.PluginLoginResult

/**
 * The mail plug-in as the rest of the app drives it: signing a mail address in (after the server has
 * accepted it) and the state it keeps per mail.
 */
object MailPluginManager {
    @JvmField
    val instance: MailPluginManager = this

    fun interface LoginResultCallback {
        fun onResult(result: PluginLoginResult)
    }

    /** Marks a notice mail (fake mail) read or unread. */
    @JvmStatic
    fun setFakeMailUnread(unread: Boolean, remoteId: String) {
        QMSettingManager.sharedInstance().setFakeMailUnread(remoteId, unread)
    }

    /**
     * Keeps the account of an address the mail server has accepted for the signed-in member (the plug-in's
     * sign-in) and tells LoginManager's listeners; [callback] hears code 0, or -1 for an empty address.
     */
    @JvmStatic
    fun login(mail: String, isAgent: Boolean, autoLogin: Boolean, loginParam: LoginParam?, callback: (PluginLoginResult) -> Unit) {
        if (mail.isBlank()) {
            callback(PluginLoginResult(-1, "empty address"))
            return
        }
        val account = addAccount(mail)
        QMLog.log(4, "MailPluginManager", "login $mail agent=$isAgent auto=$autoLogin id=${account.id}")
        callback(PluginLoginResult(0, ""))
    }

    /** The same sign-in for a business mail the server keeps for the member (a cloud account). */
    fun autoLoginBizMail(email: String, isAgent: Boolean, autoLogin: Boolean, loginParam: LoginParam?, callback: LoginResultCallback) {
        login(email, isAgent, autoLogin, loginParam) { result -> callback.onResult(result) }
    }

    private fun addAccount(mail: String): MailAccount {
        val store = AccountManager.getInstance().accountStore
        val wwVid = AccountManager.getInstance().getVid(0)
        val id = MailAccount.generateId(mail, 0)
        val account = (store.getAccount(id) as? ExmailProtocolAccount) ?: ExmailProtocolAccount()
        account.id = id
        account.email = mail
        account.wwVid = wwVid
        AccountManager.getInstance().saveAccount(account)
        LoginManager.getInstance().triggerLoginSuccess(id, wwVid, false)
        return account
    }
}
