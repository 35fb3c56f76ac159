/*
 * Puts an on/off gate in front of the mail plugin interface and forwards most calls to
 * MailPluginManager and related helpers. The gate is a lazily computed AtomicBoolean.
 * isMailPluginOpen fills it on first use through refreshMailPluginOpen, which combines the login
 * account, a feature-flagged vid list, a debug preference and a forbid switch, and calls
 * MailPluginManager.onInit when the gate turns on. Most public methods check the gate first; when
 * it is closed they return a neutral value or answer their callback with an error instead of
 * forwarding. changeCorpId recomputes the gate on a background thread, and if the plugin was open
 * it also resets cached helper state. The companion object installs component config, SQLite
 * settings and an Rx error handler when the class is first initialized.
 */
package com.tencent.wework.mailplugin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.tencent.moai.database.sqlite.CloseGuard
import com.tencent.moai.database.sqlite.CursorWindow
import com.tencent.moai.database.sqlite.SQLiteCursor
import com.tencent.moai.database.sqlite.SQLiteDatabase
import com.tencent.qqmail.account.helper.OldPluginHelper
import com.tencent.qqmail.maillist.ProtocolFolderListHelper
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter
import com.tencent.qqmail.model.sendmail.SendMailPermissionHelper
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wecomponent.MK
import com.tencent.wework.common.model.DownloadFileToPathParam
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.api.callback.ICommonStringCallback
import com.tencent.wework.foundation.model.pb.WwMail
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.mailplugin.api.IMailPlugin

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException

import unnamed.AccountManager
import unnamed.AccountManager2
import unnamed.BackgroundExecutor
import unnamed.BizMailAccount
import unnamed.DebugPrefs
import unnamed.FeatureFlags
import unnamed.ILoadAvatarCallback
import unnamed.IMailContactMuteCallback
import unnamed.IMailLoginCallback
import unnamed.IRecentMailCallback
import unnamed.IWebView
import unnamed.LoginApiProvider
import unnamed.MailCacheManager
import unnamed.MailComponentInit
import unnamed.MailLoginResult
import unnamed.MailSchemaHandler
import unnamed.MailSearchResult
import unnamed.RxErrorHooks
import unnamed.StringRes7
import unnamed.TaskObservable
import unnamed.TestHelper
import unnamed.WwLog

class MailPluginApiImpl : IMailPlugin {

    /**
     * Null means the gate has not been computed yet, and isMailPluginOpen treats that as a request
     * to refresh. Each refresh replaces it with a new AtomicBoolean instead of setting it in
     * place, so a reference read earlier keeps the old value.
     */
    var mailPluginOpen: AtomicBoolean? = null

    /**
     * Matched against the current vid's toString form, so entries must equal that text exactly.
     * The list is only consulted when the whitelist feature flag is on.
     */
    val whiteListVids = mutableListOf(
            "1000000000000001",
            "1000000000000002",
            "1000000000000003"
    )

    /**
     * Returns false without reading the account when the feature flag is off. Otherwise it checks
     * whether the current vid is in the list and logs the result.
     */
    private fun isMailPluginWhiteList(): Boolean {
        if (!FeatureFlags.isWhiteListEnabled()) {
            return false
        }

        val currentLoginVid = MK.service(IAccount::class.java).getCurrentVid().toString()
        val isInWhiteList = currentLoginVid in whiteListVids
        WwLog.info("MailPluginManager", "white list $isInWhiteList")

        return isInWhiteList
    }

    /** 初始化模块 */
    override fun initMailPlugin(application: Application) {
        // The check's only effect is on first use, when isMailPluginOpen computes the gate and may
        // call MailPluginManager.onInit.
        if (!isMailPluginOpen()) return
    }

    override fun moduleName(): String {
        return TAG
    }

    /**
     * Both synchronized methods lock this instance, so a refresh from changeCorpId's background
     * task and a first check on another thread cannot interleave. isMailPluginOpen can call this
     * while already holding the lock because JVM monitors are reentrant.
     */
    @Synchronized
    override fun refreshMailPluginOpen() {
        // Captured before the gate is replaced so the method can detect a closed-to-open change.
        // An uncomputed gate counts as closed.
        val lastOpen = mailPluginOpen?.get() ?: false
        val isWhiteListUser = isMailPluginWhiteList()
        // A null preference value counts as off.
        val isDebugForTestFlag =  DebugPrefs.isDebugForMailplugin.get() ?: false
        val isForbidUseNewMail = WwUtil.appService.isForbidUseNewMail()
        // Opening needs a leading-merchants login account, whitelist membership or the debug flag,
        // and the forbid switch overrides all three. For example, a whitelisted user with
        // isForbidUseNewMail true ends up closed.
        val isOpen = (LoginApiProvider.get().getLoginUserInfo()?.isLeadingMerchantsAccount() == true || isWhiteListUser || isDebugForTestFlag) && !isForbidUseNewMail
        WwLog.info(TAG, "refreshMailPluginOpen isOpen is $isOpen, isWhiteListUser is $isWhiteListUser" +
                ", isDebugForTest is $isDebugForTestFlag" +
                ", isForbidUseNewMail:$isForbidUseNewMail" +
                "")
        mailPluginOpen = null
        mailPluginOpen = AtomicBoolean(isOpen)
        // onInit runs only on a false-to-true change. A first refresh that yields true inits; a
        // later refresh that yields true again skips it; closing and then opening again inits a
        // second time. The cast throws ClassCastException if appContext is not an Application.
        if (isOpen && lastOpen != isOpen) {
            WwLog.info(TAG, "init mailplugin after refreshMailPluginOpen")
            MailPluginManager.onInit(WwUtil.appContext as Application)
        }
    }

    @Synchronized
    override fun isMailPluginOpen(): Boolean {
        // The first call computes the gate under the same lock. Later calls return the cached
        // value until refreshMailPluginOpen or changeCorpId recomputes it.
        if (mailPluginOpen == null) {
            refreshMailPluginOpen()
        }
        return mailPluginOpen?.get() ?: false
    }

    override fun autoLogin(loginCallback: IMailLoginCallback) {
        if (!isMailPluginOpen()) {
            // When closed, the callback is answered at once with error code 10002 and the
            // localized not-open message. The other autoLogin variants and verifyBizMail answer
            // the same way.
            loginCallback.onLogin(MailLoginResult().apply {
                errorCode = 10002
                errorMsg = WwUtil.getStringRes(StringRes7.mailplugin_not_open)
            })
            return
        }
        MailPluginManager.autoLogin(loginCallback)
    }

    @Deprecated("这个登陆路径被废弃，理论上没啥用了，统一报错")
    override fun autoLoginAgentProtocol(loginCallback: IMailLoginCallback) {
        if (!isMailPluginOpen()) {
            loginCallback.onLogin(MailLoginResult().apply {
                errorCode = 10002
                errorMsg = WwUtil.getStringRes(StringRes7.mailplugin_not_open)
            })
            return
        }
        // With the plugin open, this variant never logs in; it always answers with code 10000 and
        // an empty message.
        loginCallback.onLogin(MailLoginResult().apply {
            errorCode = 10000
            errorMsg = ""
        })
    }

    override fun autoLoginAgentProtocol(email: String, loginCallback: IMailLoginCallback) {
        if (!isMailPluginOpen()) {
            loginCallback.onLogin(MailLoginResult().apply {
                errorCode = 10002
                errorMsg = WwUtil.getStringRes(StringRes7.mailplugin_not_open)
            })
            return
        }
        // Only the email and the callback vary per call; the manager's other three arguments are
        // fixed.
        MailPluginManager.autoLoginAgentProtocol(email, false, true, null, loginCallback)
    }

    override fun changeCorpId() {
        val vid = AccountManager2.getVid()
        val corpId = AccountManager2.getCorpId()

        // While either id is zero, nothing happens, not even a gate refresh.
        if (vid == 0L || corpId == 0L) {
            return
        }

        // Read before onChangeCorpId, so the branch below follows the gate as it stood for the
        // previous corp, or as it is first computed now.
        val open = isMailPluginOpen()

        QMLog.i(TAG, "changeVid changeCorpId open=$open")
        MailPluginManager.onChangeCorpId()

        // When closed, only the gate is recomputed in the background. If it turns open for the new
        // corp, that refresh calls onInit.
        if (!open) {
            BackgroundExecutor.execute { refreshMailPluginOpen() }
            return
        }
        // Within one background task, the refresh runs first and then the conversation, unread,
        // mail cache and folder list state is cleared. The method returns before any of this
        // finishes.
        BackgroundExecutor.execute {
            WwLog.warn(TAG, "mailplugin on changeCorpId")
            refreshMailPluginOpen()
            MailPluginManageMailConversationHelper.reset()
            MailPluginUnreadHelper.reset()
            MailCacheManager.reset()
            ProtocolFolderListHelper.reset()
        }
    }

    override fun checkAndSendMail(activity: Activity, toName: String?, toAddress: String?): Boolean {
        // The order is the gate, then the send ban for the default account, then the manager. A
        // banned account gets the tips page and false, and the manager is never reached.
        if (!isMailPluginOpen()) return false
        //检查是否可以开始发邮件
        if (SendMailPermissionHelper.isBanSendMail(AccountManager.getInstance().getAccountList().getDefaultAccountId())) {
            //若没有权限,则弹出页面
            SendMailPermissionHelper.showBanTipsPage()
            return false
        }
        return MailPluginManager.checkAndSendMail(activity, toName, toAddress)
    }

    override fun clearGlobalSearchResult() {
        if (!isMailPluginOpen()) return
        MailPluginManager.clearGlobalSearchResult()
    }

    override fun clickSearchMail(id: Long) {
        if (!isMailPluginOpen()) return
        MailPluginManager.clickSearchMail(id)
    }

    @Throws(JSONException::class)
    override fun dealControlMsg(content: String?) {
        if (!isMailPluginOpen()) return
        MailPluginManager.dealControlMsg(content)
    }

    override fun deleteAccountDb() {
        if (!isMailPluginOpen()) return
        MailPluginManager.deleteAccountDb()
    }

    override fun deleteAllDb() {
        if (!isMailPluginOpen()) return
    }

    override fun deleteByVid(vid: Long) {
        if (!isMailPluginOpen()) return
        MailPluginManager.deleteByVid(vid)
    }

    /** 获取调试信息 */
    override fun getDebugInfo(): String {
        // Empty string when closed; otherwise a fresh test-info string is built on each call.
        if (!isMailPluginOpen()) return ""
        return TestHelper.buildTestInfo()
    }

    override fun getCurrentEmail(): String? {
        // Not gated: forwards whatever the plugin state is, as do the avatar, login-page,
        // upload-log and local-account queries.
        return MailPluginManager.getCurrentEmail()
    }

    override fun getEmailContactIsMute(email: String, callback: IMailContactMuteCallback) {
        if (!isMailPluginOpen()) {
            // When closed, answers with -1 and not-muted so the caller's callback still fires
            // once.
            callback.onResult(-1, email, false)
            return
        }
        MailPluginManager.getEmailContactIsMute(email, callback)
    }

    override fun getInboxRecentMail(mailCallback: IRecentMailCallback?) {
        if (!isMailPluginOpen()) {
            // The callback is optional here; when closed, a non-null callback gets -1 and three
            // empty strings.
            mailCallback?.onResult(-1, "", "", "")
            return
        }
        MailPluginManager.getInboxRecentMail(mailCallback)
    }

    override fun getMailPluginAvatar(email: String, nickName: String, loadAvatarCallback: ILoadAvatarCallback) {
        MailPluginManager.getMailPluginAvatar(email, nickName, loadAvatarCallback)
    }

    override fun getMailPluginFragment(context: Context): Fragment? {
        // Unlike most methods, this one does not bail out when closed. It logs, recomputes the
        // gate and asks the manager for the fragment either way.
        if (!isMailPluginOpen()) {
            WwLog.warn(TAG, "getMailPluginFragment before mail plugin init!!!")
            refreshMailPluginOpen()
        }
        return MailPluginManager.getMailPluginFragment(context)
    }

    /** 获取协议邮箱未读数 */
    override fun getProtocalMailUnreadNum(): Long {
        // Zero unless the account state for id 0 is nonzero and the current account is a protocol
        // account. In that case the count comes from MailPluginUnreadHelper for that account's id
        // and type. Not gated.
        return if (AccountManager.getInstance().getAccountState(0) != 0L) {
            val currentEmail = AccountManager.getInstance().getAccountList().getCurrentAccount()
            return if (currentEmail?.isProtocolAccount() == true) {
                MailPluginUnreadHelper.getProtocolUnreadNum(currentEmail.getId(), currentEmail.getAccountType())
            } else {
                0
            }
        } else {
            0
        }
    }

    /** 获取协议邮箱地址 */
    override fun getProtocolMail(): String {
        val currentMail = AccountManager.getInstance().getAccountList().getCurrentAccount()
        // Empty string when there is no current account or it is not a protocol account.
        return if (currentMail?.isProtocolAccount() == true) {
            currentMail.email
        } else {
            ""
        }
    }

    override fun getToDebugPage() {
        MailPluginManager.goToDebugPage()
    }

    override fun goComposeMail(activity: Activity, finishSelf: Boolean, email: String, nick: String?) {
        if (!isMailPluginOpen()) return
        MailPluginManager.goComposeMail(activity, finishSelf, email, nick)
    }

    override fun goLoginActivity(activity: Activity, scene: Int, callback: ICommonStringCallback) {
        MailPluginManager.goLoginActivity(activity, scene, callback)
    }

    override fun goMailTabActivity() {
        if (!isMailPluginOpen()) return
        MailPluginManager.goMailTabActivity()
    }

    override fun goMailTabActivity(backTab: Int) {
        if (!isMailPluginOpen()) return
        // Uses the back-tab variant of the manager call; the no-argument overload goes through
        // goMailTabActivity instead.
        MailPluginManager.goMailTabActivityWithBackTab(backTab)
    }

    override fun goToReadMailFromCalendar(context: Context, relateId: String?, scheduleUid: String?, requestCode: Int) {
        if (!isMailPluginOpen()) return
        MailPluginManager.goToReadMailFromCalendar(context, relateId, scheduleUid, requestCode)
    }

    override fun goToSearchMoreMail(context: Context, keyword: String) {
        if (!isMailPluginOpen()) return
        MailPluginManager.goToSearchMoreMail(context, keyword)
    }

    override fun goUserDevelopActivity(activity: Activity) {
        if (!isMailPluginOpen()) return
        MailPluginManager.goUserDevelopActivity(activity)
    }

    override fun handleSchema(schema: String): Boolean {
        // Delegates with no web view, so the gate and the logging apply to both overloads.
        return handleSchema(schema, null)
    }

    override fun handleSchema(schema: String?, webview: IWebView?): Boolean {
        if (!isMailPluginOpen()) return false
        QMLog.log(4, TAG, "handleSchema: $schema")
        // A null schema is passed on as an empty string. The result is whatever MailSchemaHandler
        // returns, or false when closed.
        return MailSchemaHandler.handleSchema(WwUtil.appContext, schema ?: "", webview = webview)
    }

    override fun isLocalMailProtocolAccountExist(vid: Long, corpId: Long): Boolean {
        return MailPluginManager.isLocalMailProtocolAccountExist(vid, corpId)
    }

    override fun isMailPluginFragment(fragment: Fragment?): Boolean {
        // A pure type check: true only for MailPluginFragment instances and false for null.
        return fragment is MailPluginFragment
    }

    override fun isMailPluginLogin(): Boolean {
        if (!isMailPluginOpen()) return false
        return MailPluginManager.isMailPluginLogin()
    }

    override fun log(msg: String?) {
        if (!isMailPluginOpen()) return
        QMLog.log(4, TAG, msg)
    }

    override fun log(tag: String?, msg: String?) {
        if (!isMailPluginOpen()) return
        // Falls back to this class's tag when tag is null. Messages are dropped while the plugin
        // is closed.
        QMLog.log(4, tag ?: TAG, msg)
    }

    override fun obtainFakeMailActivityIntent(pushFakemailId: String?): Intent {
        // Returns an empty Intent rather than null when closed, because this override's return
        // type is non-null.
        if (!isMailPluginOpen()) return Intent()
        return MailPluginManager.obtainFakeMailActivityIntent(pushFakemailId)
    }

    override fun obtainMailTabActivityIntent(): Intent? {
        if (!isMailPluginOpen()) return null
        return MailPluginManager.obtainMailTabActivityIntent(0)
    }

    override fun obtainReadMailActivityIntent(mailTips: WwMail.NewMailTips?, messageId: Long): Intent? {
        if (!isMailPluginOpen()) return null
        // Null when the tips are missing; only the tips are passed to the manager.
        return if (mailTips == null) {
            null
        } else {
            MailPluginManager.obtainReadMailActivityIntent(mailTips)
        }
    }

    override fun receiveUnreadMessage(message: WwMail.NewMailTips?) {
        // A null message or missing extend info counts as normal mail. Only a publicmail value of
        // 1 selects the public mailbox address.
        val isPublicMail = message?.localExtendInfo?.publicmail == 1
        // 公邮
        val email =
            if (isPublicMail) {
                // Addresses arrive as byte arrays and are decoded with String(ByteArray), which
                // uses the platform default charset.
                message?.localExtendInfo?.toPublicmailAddr?.let {
                    String(it)
                }
            } else {
                message?.toAddr?.let { String(it) }
            }
        QMLog.i(TAG, " receive business mail unread message ${message?.localExtendInfo} email ${email}")
        // Not gated: the account lookup and the unread update run whatever the plugin state is.
        val account = AccountManager.getInstance().getAccountList().getAccountByEmail(email)
        // Only public mail changes state: a BizMailAccount is flagged as having public unread
        // mail, and any matched account gets a folder unread count update. Normal mail is only
        // logged.
        if (isPublicMail) {
            QMLog.i(TAG, " receive business mail unread for account ${account?.getId()}")
            if (account != null) {
                if (account is BizMailAccount) {
                    account.setHasPublicMailUnread(true)
                }
                QMWatcherCenter.triggerFolderUnreadCountUpdate(account.getId(), 0, 0, true)
            }
        } else {
            QMLog.i(TAG, " receive normal mail unread for account ${account?.getId()}")
        }
    }

    override fun sendMail(activity: Activity, subject: String?, content: String?, receiverNames: MutableList<String>?, receiverAddress: MutableList<String>?, attachNames: MutableList<String>?, attachPaths: MutableList<String>?): Boolean {
        if (!isMailPluginOpen()) return false
        //检查是否可以开始发邮件
        if (SendMailPermissionHelper.isBanSendMail(AccountManager.getInstance().getAccountList().getDefaultAccountId())) {
            //若没有权限,则弹出页面
            SendMailPermissionHelper.showBanTipsPage()
            return false
        }
        return MailPluginManager.sendMail(activity, subject, content, receiverNames, receiverAddress, attachNames, attachPaths)
    }

    override fun setMailPluginUnRead(unReadCnt: Int) {

    }

    override fun showLoginPage(): Boolean {
        if (!isMailPluginOpen()) return false
        // When open, the answer comes from OldPluginHelper for the default account id.
        return OldPluginHelper.isCoverPageForWeCom(AccountManager.getInstance().getAccountList().getDefaultAccountId())
    }

    override fun starEmailContactMute(email: String, mute: Boolean, callback: IMailContactMuteCallback?) {
        if (!isMailPluginOpen()) {
            // When closed, the callback gets -1 together with the opposite of the requested mute
            // value.
            callback?.onResult(-1, email, !mute)
            return
        }
        MailPluginManager.starEmailContactMute(email, mute, callback)
    }

    override fun startReadMailActivity(mailTips: WwMail.NewMailTips?, messageId: Long) {
        if (!isMailPluginOpen()) return
        if (mailTips == null) return
        MailPluginManager.startReadMailActivity(mailTips)
    }

    override fun startReadMailActivity(activity: Activity?, emlPath: String?, closeCurrentActivity: Boolean) {
        // Called only so the gate is computed, and the plugin possibly initialized, on first use.
        // The eml is opened even when the result is false, and the activity is finished afterwards
        // if asked.
        isMailPluginOpen()
        MailPluginManager.startReadEmlActivity(emlPath)
        if (closeCurrentActivity) {
            activity?.finish()
        }
    }

    override fun startReadMailActivity(activity: Activity?, emlPath: String?, closeCurrentActivity: Boolean, fileParam: DownloadFileToPathParam?, mailCardExtension: WwRichmessage.MailCardExtension?) {
        // Same pattern as the other eml overload, but it also passes the download parameters and
        // the card extension to the manager.
        isMailPluginOpen()
        MailPluginManager.startReadEmlActivityWithParam(emlPath, fileParam, mailCardExtension)
        if (closeCurrentActivity) {
            activity?.finish()
        }
    }

    override fun startSendMail() {
        if (!isMailPluginOpen()) return
        MailPluginManager.startSendMail()
    }

    override fun syncAccount() {
        if (!isMailPluginOpen()) return
        MailPluginManager.syncAccount()
    }

    override fun addConfigToUploadLog() {
        MailPluginManager.addConfigToUploadLog()
    }

    override fun testAutoAuth() {
        if (!isMailPluginOpen()) return
        // Opens the same debug page as getToDebugPage, but only while the plugin is open.
        MailPluginManager.goToDebugPage()
    }

    override fun unreadFakeMail(unread: Boolean, remoteId: String) {
        if (!isMailPluginOpen()) return
        MailPluginManager.unreadFakeMail(unread, remoteId)
    }

    override fun verifyBizMail(email: String, password: String, loginCallback: IMailLoginCallback) {
        if (!isMailPluginOpen()) {
            loginCallback.onLogin(MailLoginResult().apply {
                errorCode = 10002
                errorMsg = WwUtil.getStringRes(StringRes7.mailplugin_not_open)
            })
            return
        }
        MailPluginManager.verifyBizMail(email, password, loginCallback)
    }

    override fun willEnterMailPlugin() {
        if (!isMailPluginOpen()) return
        MailPluginManager.willEnterMailPlugin()
    }

    override fun willLeaveMailPlugin() {
        if (!isMailPluginOpen()) return
        MailPluginManager.willLeaveMailPlugin()
    }

    override fun globalSearchMail(keyword: String): TaskObservable<MailSearchResult>? {
        // When closed, returns an observable that fails with the localized not-open message
        // instead of returning null.
        if (!isMailPluginOpen()) return TaskObservable.error(Exception(WwUtil.getStringRes(StringRes7.mailplugin_not_open)))
        return MailPluginManager.globalSearchMail(keyword)
    }

    companion object {
        /**
         * Also returned by moduleName and used as the fallback log tag.
         */
        private const val TAG = "MailPluginApiImpl"

        /**
         * Companion init blocks run when the class is first initialized, so the first reference to
         * MailPluginApiImpl does this setup before any instance exists. The cast throws if
         * appContext is not an Application.
         */
        init {
            //在mail 对象创建之前初始化
            init(WwUtil.appContext as Application)
        }

        fun init(application: Application) {
            // Component config is installed first, then the database is set up, then the Rx
            // handler.
            MailComponentInit.install(MailPluginManager.getComponentConfig())
            initDatabase(application)
            initRxErrorHandler()
        }

        fun initDatabase(application: Application) {
            // QMLog is initialized before anything else here, since the grow listener and the rest
            // of the class log through it.
            QMLog.init()
            // The reporter is an empty lambda, so close-guard reports are dropped.
            CloseGuard.setReporter { info, t -> }
            // SQLite is loaded for the application before the default cursor window size and the
            // grow listener are set.
            SQLiteDatabase.load(application)
            // 统一SQLite db cursor window默认大小
            CursorWindow.setDefaultSize(4096)
            // SQLite db cursor window size扩增监听
            SQLiteCursor.setOnCursorWindowGrowListener { row: Int,
                                                         col: Int,
                                                         times: Int,
                                                         curSize: Int,
                                                         defRowSize: Int,
                                                         sql: String?,
                                                         window: Throwable? ->
                QMLog.logWithThrowable(
                    5, TAG,
                    """
     CursorWindow onGrow, row: $row, col: $col, times: $times, curSize: ${curSize}kb, defaultSize: ${defRowSize}kb
     sql: $sql
     """.trimIndent(), window)
            }
        }

        fun initRxErrorHandler() {
            // Rx errors routed here are logged at level 6 with their throwable under this class's
            // tag.
            val handler: (Throwable) -> Unit = { e -> QMLog.logWithThrowable(6, TAG, "rx error", e) }
            RxErrorHooks.setErrorHandler(handler)
        }
    }
}
