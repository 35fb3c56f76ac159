package com.tencent.wework.mailplugin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.activity.setting.UserDeveloperActivity
import com.tencent.qqmail.utilities.osslog.BaseOssClient
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.utilities.QQMailPathManager
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.mailplugin.test.XmtlsTestActivity
import unnamed.AccountManager
import unnamed.AccountStore
import unnamed.ExmailProtocolAccount
import unnamed.ILoadAvatarCallback
import unnamed.LoginListener
import unnamed.LoginManager
import unnamed.LoginResult
import unnamed.MailAccount
import unnamed.MailCacheManager
import unnamed.PluginLoginResult
import java.io.File
import android.app.Application
import android.content.Context
import android.net.Uri
import com.tencent.qqmail.model.MailManagerDelegate
import com.tencent.qqmail.model.mail.SearchMailQueueHandler
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.MailContact
import com.tencent.qqmail.model.qmdomain.MailContent
import com.tencent.qqmail.model.qmdomain.SearchInfo
import com.tencent.qqmail.model.uidomain.ComposeMailUI
import com.tencent.wework.common.model.DownloadFileToPathParam
import com.tencent.wework.foundation.api.callback.ICommonStringCallback
import com.tencent.wework.foundation.model.pb.WwMail
import com.tencent.wework.foundation.model.pb.WwRichmessage
import org.json.JSONObject
import stubs.engine.EngineStore
import unnamed.IMailContactMuteCallback
import unnamed.IMailLoginCallback
import unnamed.IRecentMailCallback
import unnamed.MailLoginResult
import unnamed.MailPluginManager2
import unnamed.MailSearchResult
import unnamed.BizMailLoginResult
import androidx.fragment.app.Fragment
import unnamed.TaskObservable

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
     * sign-in) and tells LoginManager's listeners; [callback] hears code 0, or -1 for an empty address. An agent sign-in
     * (isAgent: the corp checked the address) also opens the account's session on the mail server.
     */
    @JvmStatic
    fun login(mail: String, isAgent: Boolean, autoLogin: Boolean, loginParam: LoginParam?, callback: (PluginLoginResult) -> Unit) {
        if (mail.isBlank()) {
            callback(PluginLoginResult(-1, "empty address"))
            return
        }
        if (isAgent) {
            // the corp's sign-in has checked the address: the plug-in opens its session on that check where the mail
            // server grants one, and keeps the account either way
            val signing = ExmailProtocolAccount()
            signing.email = mail
            signing.signIn(object : LoginListener {
                override fun onLoginCallBack(result: LoginResult) {
                    val account = addAccount(mail) { if (result.ret == 0) it.setSid(signing.xmailSid) }
                    QMLog.log(4, "MailPluginManager", "login $mail agent session=${result.ret} id=${account.id}")
                    callback(PluginLoginResult(0, ""))
                }
            })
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
    /**
     * Moves the member's mx mailbox to the corp's business mail: the corp's address signs in as the business mail, the mx
     * account kept beside it by its keep flag; [callback] hears code 0, or -1 without a corp address.
     */
    @JvmStatic
    fun migrateToBiz(email: String, isAgent: Boolean, autoLogin: Boolean, callback: LoginResultCallback) {
        if (email.isBlank()) {
            callback.onResult(PluginLoginResult(-1, "no business mail"))
            return
        }
        login(email, isAgent, autoLogin, LoginParam(16, 16)) { result -> callback.onResult(result) }
    }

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

    private const val TAG = "MailPluginManager"

    /** The plug-in's start, once it is opened for the member: the member's accounts are synced with the mail server. */
    fun onInit(application: Application) {
        QMLog.log(4, TAG, "onInit ${application.packageName}")
        syncAccount()
    }

    /** The mail component's settings: where the mail server is. */
    fun getComponentConfig(): Map<String, String> =
        mapOf("mail.cgi.host" to EngineStore.get().getSetting("mail.cgi.host", ""))

    private fun defaultAccount(): MailAccount? = AccountManager.getInstance().accountList.let { it.getAccountById(it.defaultAccountId) ?: it.currentAccount }

    private fun result(code: Int, msg: String?) = MailLoginResult().apply { errorCode = code; errorMsg = msg }

    /** Signs the member's default mail account in again with its kept password. */
    fun autoLogin(callback: IMailLoginCallback) {
        val account = defaultAccount()
        if (account == null) {
            callback.onLogin(result(-1, "no mail account"))
            return
        }
        loginWithPassword(account.email, account.password ?: "") { callback.onLogin(result(it.code, it.msg)) }
    }

    fun autoLoginAgentProtocol(email: String, isAgent: Boolean, autoLogin: Boolean, loginParam: LoginParam?, callback: IMailLoginCallback) {
        login(email, isAgent, autoLogin, loginParam) { callback.onLogin(result(it.code, it.msg)) }
    }

    /** Signs a business mail in with its password (the server checks it). */
    fun verifyBizMail(email: String, password: String, callback: IMailLoginCallback) {
        loginWithPassword(email, password) { callback.onLogin(result(it.code, it.msg)) }
    }

    /** The member's corp changed: the last search's mails are dropped. */
    fun onChangeCorpId() = clearGlobalSearchResult()

    /** Opens a new mail to the address; false without one. */
    fun checkAndSendMail(activity: Activity, toName: String?, toAddress: String?): Boolean {
        if (toAddress.isNullOrBlank()) return false
        goComposeMail(activity, false, toAddress, toName)
        return true
    }

    fun clearGlobalSearchResult() = QMMailManager.sharedInstance().clearRemoteSearchMails()

    /** Opens a mail of the search's results. */
    fun clickSearchMail(id: Long) {
        val mail = QMMailManager.sharedInstance().readSearchMailInfo(id) ?: return
        WwUtil.startActivitySimple(readMailIntent(mail.information.id))
    }

    /** A control message of the server (JSON): "clearData" drops the plug-in's data, "sync" syncs the accounts. */
    fun dealControlMsg(content: String?) {
        val type = JSONObject(content ?: return).optString("type")
        QMLog.log(4, TAG, "control message $type")
        when (type) {
            "clearData" -> clearAllData()
            "sync" -> syncAccount()
        }
    }

    fun deleteAccountDb() = clearAccounts()

    /** Drops the accounts of a member (vid) from the device. */
    fun deleteByVid(vid: Long) {
        for (account in AccountManager.getInstance().getRawAccounts(vid).toList()) {
            MailCacheManager.getInstance().clearCache(account.id)
            AccountManager.getInstance().removeAccount(account.id, true)
        }
    }

    fun getCurrentEmail(): String? = AccountManager.getInstance().accountList.currentAccount?.email

    private val mutedContacts = HashSet<String>()

    fun getEmailContactIsMute(email: String, callback: IMailContactMuteCallback) {
        callback.onResult(0, email, synchronized(mutedContacts) { email.lowercase() in mutedContacts })
    }

    fun starEmailContactMute(email: String, mute: Boolean, callback: IMailContactMuteCallback?) {
        synchronized(mutedContacts) { if (mute) mutedContacts.add(email.lowercase()) else mutedContacts.remove(email.lowercase()) }
        callback?.onResult(0, email, mute)
    }

    /** The newest inbox mail of the current account. */
    fun getInboxRecentMail(callback: IRecentMailCallback?) {
        val account = AccountManager.getInstance().accountList.currentAccount
        val mail = account?.let { QMMailManager.sharedInstance().getRecentInboxNormalMailList(it.id, 1, 0).firstOrNull() }
        if (mail == null) {
            callback?.onResult(-1, "", "", "")
            return
        }
        val from = mail.information.from
        callback?.onResult(0, mail.information.subject ?: "", from?.name ?: "", from?.address ?: "")
    }

    fun getMailPluginAvatar(email: String, nickName: String, callback: ILoadAvatarCallback) = loadAvatar(email, nickName, callback)

    /** Opens a new mail to the address in a mail composer. */
    fun goComposeMail(activity: Activity, finishSelf: Boolean, email: String, nick: String?) {
        activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(email))).putExtra("extra_nick", nick))
        if (finishSelf) activity.finish()
    }

    /** Opens the mail sign-in (the mail tab); the callback hears 0 once it is opened. */
    fun goLoginActivity(activity: Activity, scene: Int, callback: ICommonStringCallback) {
        activity.startActivity(obtainMailTabActivityIntent(0).putExtra("extra_login_scene", scene))
        callback.onResult(0, "")
    }

    fun goMailTabActivity() = MailPluginManager2.get().goMailTabActivity(0)

    fun goMailTabActivityWithBackTab(backTab: Int) = MailPluginManager2.get().goMailTabActivity(backTab)

    fun obtainMailTabActivityIntent(tabIndex: Int): Intent =
        Intent().setClassName(WwUtil.appContext, MailPluginManager2.MAIL_TAB_ACTIVITY).putExtra("extra_tab_index", tabIndex)

    private fun readMailIntent(mailId: Long): Intent =
        Intent().setClassName(WwUtil.appContext, READ_MAIL_ACTIVITY).putExtra("extra_mail_id", mailId)

    private const val READ_MAIL_ACTIVITY = "com.tencent.qqmail.readmail.ReadMailActivity"

    /** Opens the mail a calendar event came from (its remote id). */
    fun goToReadMailFromCalendar(context: Context, relateId: String?, scheduleUid: String?, requestCode: Int) {
        val account = AccountManager.getInstance().accountList.currentAccount ?: return
        val mail = QMMailManager.sharedInstance().getMailByRemoteId(account.id, relateId ?: return) ?: return
        val intent = readMailIntent(mail.information.id).putExtra("extra_schedule_uid", scheduleUid)
        if (context is Activity) context.startActivityForResult(intent, requestCode) else WwUtil.startActivitySimple(intent)
    }

    /** Searches the current account's mails on the server for the word; the found mails are kept as search results. */
    fun goToSearchMoreMail(context: Context, keyword: String) {
        val info = SearchInfo(7).apply { this.keyword = keyword; accountId = AccountManager.getInstance().accountList.currentAccount?.id ?: 0 }
        SearchMailQueueHandler.shareInstance().search(info)
    }

    /** A mail account that the member (vid) signed in to is kept on this device. */
    fun isLocalMailProtocolAccountExist(vid: Long, corpId: Long): Boolean = AccountStore.sharedInstance().accountsOf(vid).any { it.wwVid == vid }

    /** A mail account of the member is signed in to the server. */
    fun isMailPluginLogin(): Boolean = AccountManager.getInstance().accountList.any { it.xmailSid != null }

    /** A notice mail's push (fake mail) opens the mail sign-in guide, which reads the fake mail id the push carries. */
    fun obtainFakeMailActivityIntent(pushFakemailId: String?): Intent =
        com.tencent.qqmail.account.activity.LoginAgentProtocolActivity.createPushIntent(
            QMSettingManager.sharedInstance().getDefaultMailAccountID(), pushFakemailId)

    fun obtainReadMailActivityIntent(mailTips: WwMail.NewMailTips): Intent = readMailIntent(mailTips.mailid)

    fun startReadMailFromTips(mailTips: WwMail.NewMailTips) = startReadMailActivity(mailTips)

    fun startReadMailActivity(mailTips: WwMail.NewMailTips) = WwUtil.startActivitySimple(obtainReadMailActivityIntent(mailTips))

    fun startReadEmlActivity(emlPath: String?) {
        MailPluginManager2.get().startReadMailActivity(WwUtil.getTopContext(), emlPath, false)
    }

    fun startReadEmlActivityWithParam(emlPath: String?, fileParam: DownloadFileToPathParam?, mailCardExtension: WwRichmessage.MailCardExtension?) =
        startReadEmlActivity(emlPath)

    /** Sends the mail from the default account through the mail server; false without an account or receiver. */
    fun sendMail(activity: Activity, subject: String?, content: String?, receiverNames: MutableList<String>?, receiverAddress: MutableList<String>?,
                 attachNames: MutableList<String>?, attachPaths: MutableList<String>?): Boolean {
        val account = defaultAccount() ?: return false
        if (receiverAddress.isNullOrEmpty()) return false
        val mail = ComposeMailUI()
        mail.information.subject = subject ?: ""
        mail.information.toList = ArrayList(receiverAddress.mapIndexed { i, a -> MailContact(receiverNames?.getOrNull(i) ?: a, a) })
        mail.content = MailContent().apply { body = content ?: "" }
        QMMailManager.sharedInstance().sendMail(account, mail, false, null, MailManagerDelegate().apply {
            setOnError { QMLog.log(6, TAG, "send mail failed $it") }
        })
        return true
    }

    /** Opens a new, empty mail. */
    fun startSendMail() {
        WwUtil.startActivitySimple(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
    }

    /** Syncs each mail account of the member with the server. */
    fun syncAccount() {
        for (account in AccountManager.getInstance().accountList.toList()) QMMailManager.sharedInstance().sync(account.id)
    }

    /** Writes the plug-in's configuration into the log that is uploaded. */
    fun addConfigToUploadLog() {
        QMLog.log(4, TAG, "config ${getComponentConfig()} accounts=${AccountManager.getInstance().accountList.size}")
    }

    fun unreadFakeMail(unread: Boolean, remoteId: String) = setFakeMailUnread(unread, remoteId)

    @Volatile
    var inPlugin = false
        private set

    fun willEnterMailPlugin() {
        inPlugin = true
        // the reports kept while away are sent
        BaseOssClient.resumeAll()
    }

    fun willLeaveMailPlugin() {
        inPlugin = false
        // the reports buffered meanwhile are written out
        BaseOssClient.pauseAll()
    }

    /** Searches the current account's mails on the server for the word. */
    fun globalSearchMail(keyword: String): TaskObservable<MailSearchResult> = TaskObservable.create { emitter ->
        val info = SearchInfo(7).apply { this.keyword = keyword }
        QMMailManager.sharedInstance().searchMails(AccountManager.getInstance().accountList.currentAccount?.id ?: 0, emptyList(), null, info,
            object : SearchMailQueueHandler.SearchMailCallback {
                override fun onSuccess(mails: ArrayList<Mail>) {
                    emitter.onNext(MailSearchResult(keyword, mails))
                    emitter.onComplete()
                }

                override fun onError(error: Any?) = emitter.tryOnError(Exception(error.toString())).let { }
            })
    }

    /** Signs the member's default mail account in again; [callback] hears the code (0: signed in). */
    fun gotoAutoLogin(callback: (BizMailLoginResult) -> Unit) {
        autoLogin { callback(BizMailLoginResult(it.errorCode, it.errorMsg)) }
    }

    /** Whether the member has a mail account on the device. */
    fun hasAccount(): Boolean = AccountManager.getInstance().accountList.size > 0

    /** Drops the current mail account from the device, with its kept mails. */
    fun removeCurrentAccount() {
        val account = AccountManager.getInstance().accountList.currentAccount ?: return
        MailCacheManager.getInstance().clearCache(account.id)
        AccountManager.getInstance().removeAccount(account.id, true)
    }

    /** The mail tab's page: it shows the sign-in, or the inbox of the signed-in account. */
    fun getMailPluginFragment(context: Context): Fragment = MailPluginFragment()
}
