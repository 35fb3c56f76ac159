/*
 * Declares the mail plug-in's API to the rest of the app as one interface with no state or code of
 * its own. It covers setup and open state, login, screens to open, sending and reading mail,
 * search, unread counts, contact mute and avatars, removing local databases, debug tools, and
 * notices for entering and leaving the plug-in. Some results come back as return values. Others,
 * such as login, recent mail, avatars and mute status, arrive through the callback objects the
 * caller passes in.
 */
package com.tencent.wework.mailplugin.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.tencent.wework.common.model.DownloadFileToPathParam
import com.tencent.wework.foundation.api.callback.ICommonStringCallback
import com.tencent.wework.foundation.model.pb.WwMail
import com.tencent.wework.foundation.model.pb.WwRichmessage
import unnamed.ILoadAvatarCallback
import unnamed.IMailContactMuteCallback
import unnamed.IMailLoginCallback
import unnamed.IRecentMailCallback
import unnamed.IWebView
import unnamed.MailSearchResult
import unnamed.TaskObservable

/** The mail plug-in's module API, handed out by MK.service (MailPluginApiImpl). */
interface IMailPlugin {
    fun initMailPlugin(application: Application)
    fun moduleName(): String
    fun refreshMailPluginOpen()
    fun isMailPluginOpen(): Boolean
    fun autoLogin(loginCallback: IMailLoginCallback)
    fun autoLoginAgentProtocol(loginCallback: IMailLoginCallback)
    /**
     * Same as the overload above, except that the caller names the mail address to log in.
     */
    fun autoLoginAgentProtocol(email: String, loginCallback: IMailLoginCallback)
    fun changeCorpId()
    /**
     * Both recipient values may be null, and the Boolean result tells the caller the outcome.
     */
    fun checkAndSendMail(activity: Activity, toName: String?, toAddress: String?): Boolean
    fun clearGlobalSearchResult()
    fun clickSearchMail(id: Long)
    fun dealControlMsg(content: String?)
    fun deleteAccountDb()
    fun deleteAllDb()
    fun deleteByVid(vid: Long)
    fun getDebugInfo(): String
    fun getCurrentEmail(): String?
    fun getEmailContactIsMute(email: String, callback: IMailContactMuteCallback)
    fun getInboxRecentMail(mailCallback: IRecentMailCallback?)
    fun getMailPluginAvatar(email: String, nickName: String, loadAvatarCallback: ILoadAvatarCallback)
    /**
     * The result is nullable, so a caller must handle getting no Fragment back.
     */
    fun getMailPluginFragment(context: Context): Fragment?
    fun getProtocalMailUnreadNum(): Long
    fun getProtocolMail(): String
    fun getToDebugPage()
    fun goComposeMail(activity: Activity, finishSelf: Boolean, email: String, nick: String?)
    fun goLoginActivity(activity: Activity, scene: Int, callback: ICommonStringCallback)
    fun goMailTabActivity()
    /**
     * This overload also takes a backTab number, which the no-argument form above does not pass.
     */
    fun goMailTabActivity(backTab: Int)
    fun goToReadMailFromCalendar(context: Context, relateId: String?, scheduleUid: String?, requestCode: Int)
    fun goToSearchMoreMail(context: Context, keyword: String)
    fun goUserDevelopActivity(activity: Activity)
    fun handleSchema(schema: String): Boolean
    /**
     * Here both schema and webview may be null, unlike the one-argument form, whose schema is
     * non-null.
     */
    fun handleSchema(schema: String?, webview: IWebView?): Boolean
    fun isLocalMailProtocolAccountExist(vid: Long, corpId: Long): Boolean
    fun isMailPluginFragment(fragment: Fragment?): Boolean
    fun isMailPluginLogin(): Boolean
    fun log(msg: String?)
    fun log(tag: String?, msg: String?)
    fun obtainFakeMailActivityIntent(pushFakemailId: String?): Intent
    /**
     * Unlike obtainFakeMailActivityIntent, this may return null, so the caller checks before
     * starting it.
     */
    fun obtainMailTabActivityIntent(): Intent?
    fun obtainReadMailActivityIntent(mailTips: WwMail.NewMailTips?, messageId: Long): Intent?
    fun receiveUnreadMessage(message: WwMail.NewMailTips?)
    /**
     * Receivers and attachments each come as two separate nullable lists, one of names and one of
     * addresses or paths.
     */
    fun sendMail(activity: Activity, subject: String?, content: String?, receiverNames: MutableList<String>?, receiverAddress: MutableList<String>?, attachNames: MutableList<String>?, attachPaths: MutableList<String>?): Boolean
    fun setMailPluginUnRead(unReadCnt: Int)
    fun showLoginPage(): Boolean
    fun starEmailContactMute(email: String, mute: Boolean, callback: IMailContactMuteCallback?)
    fun startReadMailActivity(mailTips: WwMail.NewMailTips?, messageId: Long)
    fun startReadMailActivity(activity: Activity?, emlPath: String?, closeCurrentActivity: Boolean)
    /**
     * This is the fullest way to open a mail from an eml path. It adds download parameters and a
     * mail card extension, and both may be null.
     */
    fun startReadMailActivity(activity: Activity?, emlPath: String?, closeCurrentActivity: Boolean, fileParam: DownloadFileToPathParam?, mailCardExtension: WwRichmessage.MailCardExtension?)
    fun startSendMail()
    fun syncAccount()
    fun addConfigToUploadLog()
    fun testAutoAuth()
    fun unreadFakeMail(unread: Boolean, remoteId: String)
    fun verifyBizMail(email: String, password: String, loginCallback: IMailLoginCallback)
    fun willEnterMailPlugin()
    fun willLeaveMailPlugin()
    /**
     * The result may be null, so a caller must check it before using the search.
     */
    fun globalSearchMail(keyword: String): TaskObservable<MailSearchResult>?
}
