package com.tencent.wework.mailplugin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.activity.setting.UserDeveloperActivity
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.utilities.QQMailPathManager
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.mailplugin.test.XmtlsTestActivity
import unnamed.AccountManager
import unnamed.ExmailProtocolAccount
import unnamed.ILoadAvatarCallback
import unnamed.LoginListener
import unnamed.LoginManager
import unnamed.LoginResult
import unnamed.MailAccount
import unnamed.MailCacheManager
import unnamed.PluginLoginResult
import java.io.File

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

    /**
     * Signs the address in to the mail server with its password; an accepted one is kept as the member's account with
     * its session, and [callback] hears code 0, or the server's code for a refused password.
     */
    @JvmStatic
    fun loginWithPassword(email: String, password: String, callback: (PluginLoginResult) -> Unit) {
        val signing = ExmailProtocolAccount()
        signing.email = email
        signing.password = password
        signing.signIn(object : LoginListener {
            override fun onLoginCallBack(result: LoginResult) {
                if (result.ret == 0) {
                    addAccount(email) {
                        it.password = password
                        it.setSid(signing.xmailSid)
                    }
                }
                callback(PluginLoginResult(result.ret, result.msg))
            }
        })
    }

    /** Opens the plug-in's debug page: the protocol self-test, whose steps run against the mail server. */
    @JvmStatic
    fun goToDebugPage() {
        WwUtil.appContext.startActivity(Intent(WwUtil.appContext, XmtlsTestActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the mail developer screen (clearing the local accounts and data, the cache). */
    @JvmStatic
    fun goUserDevelopActivity(activity: Activity) {
        activity.startActivity(Intent(activity, UserDeveloperActivity::class.java))
    }

    /** Drops the signed-in member's mail accounts from the device, with their kept mails. */
    fun clearAccounts() {
        for (account in AccountManager.getInstance().accountList.toList()) {
            MailCacheManager.getInstance().clearCache(account.id)
            AccountManager.getInstance().removeAccount(account.id, true)
        }
    }

    /** Drops all the plug-in's data on the device: the accounts, their mails, the remote search results and the mail files. */
    fun clearAllData() {
        clearAccounts()
        QMMailManager.sharedInstance().clearRemoteSearchMails()
        File(QQMailPathManager.sharedInstance().downDir()).deleteRecursively()
    }

    private val avatars = HashMap<String, Bitmap>()

    /**
     * The avatar of a mail address: the first letter of the name (or the address) on a colour of the address, made once
     * an address and kept.
     */
    fun loadAvatar(email: String, nickName: String, callback: ILoadAvatarCallback) {
        val avatar = synchronized(avatars) {
            avatars.getOrPut(email.lowercase()) {
                val bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.HSVToColor(floatArrayOf((email.lowercase().hashCode() and 0xffff) % 360f, 0.5f, 0.7f)))
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 48f; textAlign = Paint.Align.CENTER }
                canvas.drawText(nickName.ifBlank { email }.take(1).uppercase(), 48f, 64f, paint)
                bitmap
            }
        }
        callback.onLoadAvatar(email, avatar)
    }

    /** The same sign-in for a business mail the server keeps for the member (a cloud account). */
    fun autoLoginBizMail(email: String, isAgent: Boolean, autoLogin: Boolean, loginParam: LoginParam?, callback: LoginResultCallback) {
        login(email, isAgent, autoLogin, loginParam) { result -> callback.onResult(result) }
    }

    private fun addAccount(mail: String, session: (ExmailProtocolAccount) -> Unit = {}): MailAccount {
        val store = AccountManager.getInstance().accountStore
        val wwVid = AccountManager.getInstance().getVid(0)
        val id = MailAccount.generateId(mail, 0)
        val account = (store.getAccount(id) as? ExmailProtocolAccount) ?: ExmailProtocolAccount()
        account.id = id
        account.email = mail
        account.wwVid = wwVid
        session(account)
        AccountManager.getInstance().saveAccount(account)
        LoginManager.getInstance().triggerLoginSuccess(id, wwVid, false)
        return account
    }
}
