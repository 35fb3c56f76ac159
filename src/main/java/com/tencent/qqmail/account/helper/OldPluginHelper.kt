/*
 * Moves the mail account stored in the old plugin's protocol config into the agent-protocol login
 * flow, once per vid, without user input, and tracks whether that may happen. canSilentLogin
 * checks eligibility from the account list, per-vid settings flags and the stored config.
 * silentAutoLogin picks a path by config type: a wtlogin ticket for type 6, the stored password
 * for type 5, and a login-type check followed by login for types 1, 3 and 4. Each started path
 * sets silentLoginRunning, notifies OldPluginSilentLoginWatcher, and ends in onSilentLoginSuccess
 * or onSilentLoginFailed; both clear the flag and write settings that block later attempts for
 * that vid. Success also records the per-vid time that isInCooldown uses for its debounce.
 */
package com.tencent.qqmail.account.helper

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log

import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.model.AgentLoginTypeCheckBodyData
import com.tencent.qqmail.account.model.HostInfo
import com.tencent.qqmail.account.model.ServerInfo
import com.tencent.qqmail.account.viewmodel.AgentProtocolViewModel
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.protocol.MailUtil
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.MailConfig

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import moai.core.watcher.Watchers

import oicq.wlogin_sdk.request.WUserSigInfo

import unnamed.AccountManager
import unnamed.BlMailStat
import unnamed.BusinessMailAccount
import unnamed.CorpMailProvider
import unnamed.FileEncryptor
import unnamed.LoginManager
import unnamed.MailConfigService
import unnamed.MailEmitter
import unnamed.MailStatReporter
import unnamed.ReceiveStat
import unnamed.SchedulerProvider2
import unnamed.TaskObservable
import unnamed.UserInfoService
import unnamed.WtloginService

private const val LOG_TAG = "OldPluginHelper"
/**
 * Window in milliseconds (30 s) after a successful silent login during which isInCooldown returns
 * true for that vid.
 */
private const val COOL_TIME = 30000L

object OldPluginHelper {
    /**
     * Exposes the singleton to Java callers as a static field, so they need no INSTANCE qualifier.
     */
    @JvmField
    val instance: OldPluginHelper = this


    /**
     * Success timestamps keyed by wwVid. Only onSilentLoginSuccess writes them and only
     * isInCooldown reads them; nothing here removes entries.
     */
    private val lastUseTimeByVid = ArrayMap<Long, Long>()
    /**
     * Set when a login path starts and cleared in the success or failure handler. While it is set,
     * silentAutoLogin returns at once and isInCooldown reports true.
     */
    private var silentLoginRunning = false

    /**
     * 判断老插件是否可以拉起
     */
    @JvmStatic
    fun isInCooldown(wwVid: Long): Boolean {
        //防抖，最近30秒内拉起过不再拉起
        return if (silentLoginRunning) {
            // A running attempt counts as cooldown for every vid, not only the one being logged
            // in.
            true
        } else if (lastUseTimeByVid.isEmpty()) {
            // An empty map means no success yet in this process, so no vid is cooling down.
            false
        } else {
            // A vid with no entry falls back to 0, so the difference is the whole current time and
            // far exceeds 30000. Example: a success at t=100000 gives true up to t=129999 and
            // false from t=130000.
            System.currentTimeMillis() - (lastUseTimeByVid[wwVid] ?: 0L) < COOL_TIME
        }
    }

    /**
     * 老插件时代下一次静默登录任务是否在进行中
     */
    fun isSilentLoginRunning(): Boolean {
        return silentLoginRunning
    }

    /**
     * Alias of canSilentLogin; it runs the same checks and logging.
     */
    fun isSilentLoginAllowed(accountId: Int): Boolean {
        return canSilentLogin(accountId)
    }

    /**
     * 是否覆盖封面为ww定制封面
     */
    fun isCoverPageForWeCom(accountId: Int): Boolean {
        val wwVid = AccountManager.shareInstance().getWwVid(accountId)
        // Account id 0 uses the default mail address in place of a stored account's address.
        val email = if (accountId == 0) {
            MailUtil.getDefaultMail()
        } else {
            AccountManager.shareInstance().accountList.getAccountById(accountId)?.emailAddress
        }
        // True when no account in the list has mainAid == 0; an empty list also gives true.
        var noMainAccount = AccountManager.shareInstance().accountList
            .filter { it.mainAid == 0 }
            .isEmpty()
        val isOnlyProtocalMailAvailable = CorpMailProvider.isOnlyProtocalMailAvailable()
        // When only protocol mail is available, a main account that uses the Google protocol is
        // treated as if no main account existed.
        if (!noMainAccount && isOnlyProtocalMailAvailable) {
            val mainAccount = AccountManager.shareInstance().accountList.getMainAccount()
            if (mainAccount?.isGoogleProtocol == true) {
                noMainAccount = true
            }
        }
        QMLog.log(
            Log.INFO, LOG_TAG, "isCoverPageForWeCom vid=$wwVid accountId:$accountId " +
                    "email=$email noMainAccount=$noMainAccount " +
                    "isOnlyProtocalMailAvailable=$isOnlyProtocalMailAvailable"
        )

        // The cover is replaced only when there is no usable main account and the address is null
        // or empty. Example: accountId 0, no default mail and an empty account list give true.
        return noMainAccount && TextUtils.isEmpty(email)
    }

    private fun isGmailAddress(email: String?): Boolean {
        if (email == null || email.isEmpty()) {
            return false
        }

        // Case-sensitive suffix test only. Null or empty input has already returned false above.
        if (email.endsWith("gmail.com")) {
            return true
        }
        return false
    }

    /**
     * 刷新老插件同步按钮状态
     * @param accountId 老插件账户id
     */
    @SuppressLint("CheckResult")
    private fun refreshOldPluginSyncBar(accountId: Int) {
        val wwVid = AccountManager.shareInstance().getWwVid(accountId)
        // Calls the server only while this vid's flag is set. onSilentLoginSuccess sets the flag
        // just before calling here, and only a successful call clears it, so a failed call leaves
        // it set for a later attempt.
        if (QMSettingManager.sharedInstance().isNeedSyncPcStatus(wwVid)) {
            VidCgiManager.getSyncPcStatus()
                .observeOn(SchedulerProvider2.scheduler())
                .subscribe(
                    {
                        QMSettingManager.sharedInstance().setNeedSyncPcStatus(wwVid, false)
                    },
                    { t ->
                        QMLog.log(
                            Log.INFO, "OldPluginHelper", "oldPluginSyncBar failed $t"
                        )
                    }
                )
        }
    }

    /**
     * 尝试静默登录老插件
     */
    @SuppressLint("CheckResult")
    fun silentAutoLogin(accountId: Int) {
        // Blocks overlapping attempts: a second call during a running one does nothing and logs
        // nothing.
        if (silentLoginRunning) {
            return
        }
        //拿出老插件数据
        val info = getProtocolInfo()
        QMLog.log(
            Log.INFO, LOG_TAG, "silentAutoLoginOldPlugin " + info.emailAddress + " " + info.type + " " + info.pwd?.length + " " + HostInfo.receiveHostOf(info)
        )
        //构造老插件uuid
        val uuid = info.emailAddress + "_" + System.currentTimeMillis()
        QMLog.log(
            Log.INFO, LOG_TAG, "silentAutoLoginOldPlugin  " + info.emailAddress + " " + info.pwd?.length + " " + info.recvHost
        )
        //确认wwVid
        val wwVid = AccountManager.shareInstance().getWwVid(accountId)
        //上报最近七日老插件的收信情况
        checkRecentOldPluginReceive(info.emailAddress)
        if (info.type == 6) {
            QMLog.log(Log.INFO, LOG_TAG, "silentAutoLoginOldPlugin qq " + info.emailAddress)
            // The flag and the watcher notice come before the async chain, so observers see
            // running=true before any network work.
            silentLoginRunning = true
            Watchers.of(OldPluginSilentLoginWatcher::class.java).onChange(silentLoginRunning, false)
            // getQQWtLogin emits a ticket string, which is passed below as the password argument
            // of loginAccount. Errors from either step reach the error callback.
            getQQWtLogin(info, uuid)
                .map { accessToken ->
                    QMLog.log(
                        Log.INFO, LOG_TAG, "silentAutoLoginOldPlugin2 " + info.emailAddress + " " + info.type + " " + info.pwd?.length + " " + HostInfo.receiveHostOf(info)
                    )
                    // A report without error text marks that the ticket step passed for this task
                    // id.
                    OldPluginReportHelper.report(
                        info, HostInfo.receiveHostOf(info), taskId = uuid
                    )
                    accessToken
                }
                .observeOn(SchedulerProvider2.scheduler())
                .flatMap { accessToken ->
                    val viewModel = AgentProtocolViewModel(WwUtil.appContext as Application, accountId)
                    viewModel.setAgentType(1)
                    viewModel.loginAccount(
                        info.emailAddress, accessToken,
                        HostInfo.receiveHostOf(info),
                        HostInfo.sendHostOf(info)
                    )
                }
                .observeOn(SchedulerProvider2.scheduler())
                .subscribe(
                    {
                        QMLog.log(Log.INFO, "OldPluginHelper",
                            "silentAutoLoginOldPlugin qq mail success:" + accountId + " " + uuid + " " + info.type)
                        onSilentLoginSuccess(accountId)
                    }, { err ->
                        OldPluginReportHelper.report(
                            info, HostInfo.receiveHostOf(info), err.toString(), uuid
                        )
                        QMLog.log(Log.INFO, LOG_TAG, "silentAutoLoginOldPlugin failed $err")
                        onSilentLoginFailed(accountId, wwVid)
                    }
                )

        } else if (info.type == 5) {
            QMLog.log(Log.INFO, LOG_TAG, "silentAutoLoginOldPlugin bizmail " + info.emailAddress)
            // This path reports before it sets the running flag; the other paths set the flag
            // first.
            OldPluginReportHelper.report(
                info, HostInfo.receiveHostOf(info), taskId = uuid
            )
            OldPluginReportHelper.reportStart(info)
            silentLoginRunning = true
            Watchers.of(OldPluginSilentLoginWatcher::class.java).onChange(silentLoginRunning, false)
            val viewModel = AgentProtocolViewModel(WwUtil.appContext as Application, accountId)
            viewModel.setAgentType(1)
            viewModel.loginAccount(
                info.emailAddress, info.pwd,
                HostInfo.receiveHostOf(info),
                HostInfo.sendHostOf(info)
            ).observeOn(SchedulerProvider2.scheduler()).subscribe(
                {
                    QMLog.log(Log.INFO, "OldPluginHelper", "silentAutoLoginOldPlugin biz mail success:$accountId")
                    onSilentLoginSuccess(accountId)
                }, { t ->
                    QMLog.log(Log.INFO, "OldPluginHelper", "silentAutoLoginOldPlugin failed $t")
                    onSilentLoginFailed(accountId, wwVid)

                    OldPluginReportHelper.report(
                        info, HostInfo.receiveHostOf(info), t.toString(), uuid
                    )
                })
        } else {
            // These types start only when both address and password are non-empty. Any other type
            // falls to the log below. This method does not call canSilentLogin itself.
            if ((info.type == 1 ||
                        info.type == 3 ||
                        info.type == 4) &&
                !TextUtils.isEmpty(info.emailAddress) &&
                !TextUtils.isEmpty(info.pwd)
            ) {
                QMLog.log(
                    Log.INFO, LOG_TAG,
                    "silentAutoLoginOldPlugin mail id:$accountId"
                )

                silentLoginRunning = true
                OldPluginReportHelper.reportStart(info)
                Watchers.of(OldPluginSilentLoginWatcher::class.java).onChange(silentLoginRunning, false)
                val viewModel = AgentProtocolViewModel(WwUtil.appContext as Application, accountId)
                viewModel.setAgentType(1)
                // A single server entry built from the config's hosts. serverList holds only this
                // entry, and both are passed to viewModel.login.
                val recServer = ServerInfo(
                    0,
                    "old_plugin",
                    HostInfo.receiveHostOf(info),
                    HostInfo.sendHostOf(info),
                    true,
                    6
                )
                val serverList = ArrayList<ServerInfo>()
                serverList.add(recServer)
                BlMailStat.logEventWithHost(
                    "BLMailColl_MailTab_autologin_start",
                    info.emailAddress,
                    uuid,
                    "other",
                    (HostInfo.receiveHostOf(info)?.toSafeString() ?: ""),
                    ""
                )
                // Errors from this check are swallowed below, so only errors from viewModel.login
                // reach the failure callback and set the failure flag.
                viewModel.checkLoginTypeInternal(
                    HostInfo.receiveHostOf(info),
                    HostInfo.sendHostOf(info),
                    info.emailAddress,
                    info.pwd,
                    true,
                    false
                )
                    .observeOn(SchedulerProvider2.scheduler())
                    .onErrorResumeNext { t: Throwable ->
                        TaskObservable.just(
                            AgentLoginTypeCheckBodyData()
                        )
                    }//检测失败时使用默认结果继续登录
                    .flatMap { checkResult ->
                        viewModel.login(
                            checkResult,
                            info.emailAddress,
                            info.pwd,
                            recServer,
                            serverList,
                            uuid
                        )
                    }
                    .observeOn(SchedulerProvider2.scheduler())
                    .subscribe(
                        {
                            onSilentLoginSuccess(accountId)
                            QMLog.log(Log.INFO, "OldPluginHelper", "silentAutoLoginOldPlugin mail success:$accountId")
                        }, { t ->
                            QMLog.log(Log.INFO, "OldPluginHelper", "silentAutoLoginOldPlugin failed $t")
                            onSilentLoginFailed(accountId, wwVid)
                            OldPluginReportHelper.report(
                                info, HostInfo.receiveHostOf(info), t.toString(), uuid
                            )
                        })
            } else {
                // No flag is set, no watcher is told and no stat is reported for this case.
                QMLog.log(Log.INFO, "OldPluginHelper",
                    "can not silentAutoLoginOldPlugin " + info.emailAddress + " " + info.type + " " + info.pwd?.length + " " + HostInfo.receiveHostOf(info))
            }
        }

    }

    /**
     * 判断老插件是否能被静默登录
     */
    fun canSilentLogin(accountId: Int): Boolean {
        QMLog.log(
            Log.INFO,
            "OldPluginHelper",
            "canSilentLoginOldPlugin accountId $accountId  accountList:${AccountManager.shareInstance().accountList}"
        )
        //已经登陆上新时代帐号了
        if (
            !TextUtils.isEmpty(MailUtil.getDefaultMail()) ||
            !AccountManager.shareInstance().accountList.isEmpty()
        ) {
            QMLog.log(Log.INFO, "OldPluginHelper",
                "canSilentLoginOldPlugin exist default mail or exist account")
            // Any default address or any existing account stops silent login, so it only runs when
            // the app has no accounts at all.
            return false
        }
        //已经静默登录成功过
        val wwVid = AccountManager.shareInstance().getWwVid(accountId)
        // onSilentLoginSuccess sets this flag, so a vid never silently logs in twice.
        if (QMSettingManager.sharedInstance().isForbidSilentLoginOldPlugin(wwVid)) {
            QMLog.log(
                Log.INFO,
                "OldPluginHelper",
                "canSilentLoginOldPlugin forbid " + wwVid + ", already success login"
            )
            return false
        }

        // onSilentLoginFailed writes this flag through setSilentLoginBlackCorpFailV3.
        if (QMSettingManager.sharedInstance().isSilentLoginBlackCorpFailCountV3(wwVid)) {
            //被否定过一次就不能在进行拉取
            QMLog.log(Log.INFO, "OldPluginHelper",
                "canSilentLoginOldPlugin fail $wwVid")
            return false
        }
        val accountInfo = AccountManager.shareInstance().accountList.getAccountById(accountId)
        var differentEmail = false
        var isBlackCorp = false
        var isPersonal = false
        var isBussinessAccount = false

        val info = getProtocolInfo()
        val type = info.type
        if (type != 1
            && type != 3
            && type != 4
            && type != 5
            && type != 6
        ) {//协议不对
            // Any type other than 1, 3, 4, 5 or 6 is rejected here, before any stat is sent.
            return false
        }

        QMLog.log(
            Log.INFO,
            "OldPluginHelper",
            "canSilentLoginOldPlugin protocolInfo email=${info.emailAddress} type=$type accountemail=${accountInfo?.emailAddress}"
        )
        if (info.type == 6) {
            // Sent during the eligibility check for type 6, whatever the final answer.
            MailStatReporter.report(
                "BLMailColl_MailTab_qqmail",
                info.emailAddress
            )
        }//QQ邮箱上报
        isBussinessAccount = accountInfo is BusinessMailAccount//是否腾讯企业邮箱账户
        differentEmail = accountInfo?.emailAddress != info.emailAddress//是否邮箱不同
        // Here isBlackCorp only means the config holds both an address and a password.
        isBlackCorp = !TextUtils.isEmpty(info.emailAddress) &&
                !TextUtils.isEmpty(info.pwd)
        // Addresses ending in gmail.com count as personal and are rejected below.
        isPersonal = isGmailAddress(info.emailAddress)
        QMLog.log(
            Log.INFO, LOG_TAG,
            "canSilentLoginOldPlugin differentEmail=$differentEmail isBlackCorp=$isBlackCorp isPersonal=$isPersonal isBussinessAccount=$isBussinessAccount"
        )
        return if (differentEmail && isBlackCorp && !isPersonal && !isBussinessAccount) {
            true
        } else {
            false
        }
    }


    /**
     * 老插件静默登陆失败
     */
    private fun onSilentLoginFailed(accountId: Int, wwVid: Long) {
        silentLoginRunning = false
        // This flag makes canSilentLogin return false for this vid from now on.
        QMSettingManager.sharedInstance().setSilentLoginBlackCorpFailV3(wwVid, true)
        // A second argument of false tells watchers that the attempt stopped without success.
        Watchers.of(OldPluginSilentLoginWatcher::class.java)
            .onChange(silentLoginRunning, false)
    }

    /**
     * 老插件静默登陆成功
     */
    private fun onSilentLoginSuccess(accountId: Int) {
        silentLoginRunning = false
        val accountInfo = AccountManager.shareInstance().accountList.getAccountById(accountId)
        val email = accountInfo?.emailAddress ?: ""
        val wwVid = AccountManager.shareInstance().getWwVid(accountId)


        // For a non-probational address, this turns off multi-account support for the vid and
        // makes the main account, if any, the default mail account.
        if (!MailUtil.isProbationalMail(email)) {
            LoginManager.getInstance().setMultiAccountSupport2(wwVid, false)
            val mainAccount = AccountManager.shareInstance().accountList.getMainAccount()
            if (mainAccount != null) {
                QMSettingManager.sharedInstance().setDefaultMailAccountID(mainAccount.wwVid, mainAccount.id)
            }
        }
        // Starts the 30-second cooldown that isInCooldown checks for this vid.
        lastUseTimeByVid.put(wwVid, System.currentTimeMillis())
        QMSettingManager.sharedInstance().setNeedSyncPcStatus(wwVid, true)
        // After one success, canSilentLogin returns false for this vid.
        QMSettingManager.sharedInstance().setForbidSilentLoginOldPugin(wwVid, true)
        // Runs after the sync-status flag is set above, so it always queries the server here.
        refreshOldPluginSyncBar(accountId)
        // A second argument of true marks success, as opposed to the failure notice.
        Watchers.of(OldPluginSilentLoginWatcher::class.java).onChange(silentLoginRunning, true)
        AccountManager.shareInstance()
            .setLoginState(
                AccountManager.shareInstance().getWwVid(accountId),
                true
            )

        // Starts a mail sync for the account that has just logged in.
        QMMailManager.sharedInstance().sync(accountId)
    }

    /**
     * 拿出信息行业信息
     */
    fun getFreeCorpBizInfo(): String {
        val freeCorpBizInfo = UserInfoService.get().userInfo?.run {
            // Returns alias as text only when the tested bit of attr is set. Missing user info or
            // an unset bit gives an empty string.
            val isFree = WwUtil.hasLongBits(attr.toLong(), 8388608L).also {
                QMLog.log(Log.INFO, LOG_TAG, "getFreeCorpBizInfo isFree=$it ${String(alias)}")
            }
            if (isFree)
                String(alias)
            else
                ""
        } ?: ""
        return freeCorpBizInfo
    }

    /**
     * 通过wtlogin获取QQ登录信息
     */
    fun getQQWtLogin(
        protocolInfo: MailConfig.MailConfigInfo,
        taskId: String
    ): TaskObservable<String> {
        val toAppId = 756044602L
        val appId = 2L
        QMLog.log(Log.INFO, LOG_TAG, "getQQWtLogin " + protocolInfo.emailAddress)
        // syncQQWtLogin requests the ticket and emits 0 when it is ready. flatMap then reads the
        // ticket from local storage. A missing last login or missing ticket becomes
        // WtLoginA2Exception.
        val task = TaskObservable.create<Int> { syncQQWtLogin(toAppId, appId, it) }
            .subscribeOn(SchedulerProvider2.scheduler())
            .observeOn(SchedulerProvider2.scheduler())
            .flatMap {
                val helper = WtloginService.get().GetWtloginHelper()
                val lastLoginInfo = helper.GetLastLoginInfo()
                    ?: return@flatMap TaskObservable.error<String>(WtLoginA2Exception())
                val uin = lastLoginInfo.mAccount
                //登陆后从本地获取票据
                val ticket = helper.GetLocalTicket(uin, toAppId, 4160)
                    ?: return@flatMap TaskObservable.error<String>(WtLoginA2Exception())
                QMLog.log(Log.INFO, LOG_TAG, "getQQWtLogin step2 " + protocolInfo.emailAddress + " " + taskId)
                // The ticket's sig bytes are turned into a String, decoded as UTF-8 by Kotlin's
                // String(ByteArray).
                TaskObservable.just(String(ticket._sig))
            }
            .onErrorResumeNext { t: Throwable ->
                QMLog.log(Log.INFO, LOG_TAG, "getQQWtLogin error $t")
                // Both stats are sent, then the same error is rethrown, so the caller still fails.
                BlMailStat.logEvent(
                    "BLMailColl_MailTab_autologin_qq_wt_fail",
                    protocolInfo.emailAddress,
                    taskId
                )
                MailStatReporter.report(
                    "BLMailColl_MailTab_autologin_qq_wt_fail",
                    protocolInfo.emailAddress
                )
                TaskObservable.error(t)
            }
        return task
    }

    /**
     * Emitter contract: with no last login it sends error and then complete. With a synchronous
     * result it sends 0 and complete. With -1001 it leaves both to the listener built from sub.
     */
    private fun syncQQWtLogin(toAppId: Long, appId: Long, sub: MailEmitter<in Int>) {
        // 获取QQ wt login的数据
        val wtLoginHelper = WtloginService.get().GetWtloginHelper()
        val lastLogin = wtLoginHelper.GetLastLoginInfo()
        if (lastLogin == null) {
            QMLog.log(Log.INFO, LOG_TAG, "getQQWtLogin error")
            sub.onError(WtLoginA2Exception())
            sub.onComplete()
        } else {
            val uin = lastLogin.mAccount
            val wtloginListener = wtLoginListener(
                sub
            )
            // The listener must be set before the request so that an asynchronous answer reaches
            // this subscriber. A null helper leaves actResult null, which is treated as a
            // synchronous result.
            val actResult = WtloginService.get().GetWtloginHelper()?.run {
                SetListener(wtloginListener)
                GetStWithoutPasswd(uin, toAppId, toAppId, appId, 0x1040, WUserSigInfo())
            }
            // -1001 表示结果由监听异步回调
            if (actResult != -1001) {
                QMLog.log(Log.INFO, LOG_TAG, "getQQWtLogin sync")
                sub.onNext(0)
                sub.onComplete()
            }
        }
    }

    private fun checkRecentOldPluginReceive(email: String) {
        try {
            // The answer arrives through this callback, which forwards it with the address to
            // reportOnlineReceive.
            FileEncryptor.get().isReceiveMailFormOldPluginLastSevenDay(
                { isReceive, lastReceiveTime ->
                    reportOnlineReceive(email, isReceive, lastReceiveTime)
                }
            )
        } catch (e: Exception) {
            //查询失败时忽略
        }
    }

    /**
     * 上报是否再线收取
     */
    private fun reportOnlineReceive(
        email: String,
        isReceive: Boolean,
        lastReceiveTime: Long
    ) {
        // The boolean is sent as 1 or 0 with the address as extra.
        val isReceiveMailInt = if (isReceive) 1L else 0L
        ReceiveStat.reportValue(
            "receive_online",
            isReceiveMailInt,
            ReceiveStat.buildExtra(email)
        )
        // The last receive time goes out as decimal text, without the address extra.
        ReceiveStat.reportText("receive", lastReceiveTime.toString())
        QMLog.log(
            Log.INFO, "OldPluginHelper",
            "oldPluginUseReport $isReceiveMailInt  $lastReceiveTime"
        )
    }

    /**
     * 拿到老插件协议数据
     */
    private fun getProtocolInfo(): MailConfig.MailConfigInfo {
        // Reads the config fresh on each call, with no caching here. canSilentLogin and
        // silentAutoLogin therefore each read it separately.
        val wrapInfo = MailConfigService.get().GetProtocolInfo()
        return wrapInfo
    }

    /** The old plugin's protocol data (the engine's mail config), as the sign-in screens read it. */
    fun getMailConfigInfo(): MailConfig.MailConfigInfo = getProtocolInfo()
}
