/*
 * Drives the agent and protocol sign-in flows for one account and holds the UI state those flows
 * share. Candidate servers come from the login-type check, the old plugin's stored config and
 * predefined lists. directLoginWithGroupRetry orders them into a preferred entry, up to three
 * receive-type groups and an EWS group, and chains the attempts so each one runs only after the
 * one before fails. Mail-tab sign-ins (from 20-22) first log the default mail in through
 * MailPluginManager and then the address itself. A config-and-tips JSON is cached in
 * SharedPreferences under a key built from vid 0 and posted through lazily created LiveData. Call
 * setAgentTypeAndFrom first, because agentType and from choose branches throughout and fill every
 * LoginParam(from) default.
 */
package com.tencent.qqmail.account.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.activity.LoginAgentProtocolActivity
import com.tencent.qqmail.account.activity.ProtocolEditActivity
import com.tencent.qqmail.account.fragment.AgentProtocolGuideFragment
import com.tencent.qqmail.account.helper.OldPluginHelper
import com.tencent.qqmail.account.model.AgentConfigData
import com.tencent.qqmail.account.model.AgentLoginData
import com.tencent.qqmail.account.model.AgentLoginTypeCheckBodyData
import com.tencent.qqmail.account.model.HostInfo
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.account.model.ServerInfo
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.model.mail.UnSupportException
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.protocol.MailUtil
import com.tencent.qqmail.utilities.GsonUtil
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMCancelError
import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError
import com.tencent.qqmail.utilities.ui.TipsDialogHelper
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.foundation.api.callback.ICommonBytesCallback
import com.tencent.wework.foundation.api.callback.ICommonStringCallback
import com.tencent.wework.foundation.api.model.IUser
import com.tencent.wework.foundation.model.pb.MailConfig
import com.tencent.wework.login.api.UserInfoModel
import com.tencent.wework.mailplugin.MailPluginManager
import java.util.ArrayList
import java.util.HashSet
import unnamed.AccountLoginResult
import unnamed.AccountManager
import unnamed.AccountManager3
import unnamed.AccountUtils
import unnamed.ActivityStackManager
import unnamed.AllNotificationSwitch
import unnamed.AppEnv
import unnamed.BackgroundExecutor
import unnamed.EmailUtil
import unnamed.EwsMxBlackList
import unnamed.ExmailServiceProvider
import unnamed.FeatureFlags
import unnamed.IoSchedulers
import unnamed.LoginDialogs
import unnamed.LoginErrorReporter
import unnamed.LoginManager
import unnamed.LoginReporter
import unnamed.LoginTimeoutConfig
import unnamed.MailEmitter
import unnamed.MailProviderManager
import unnamed.MailStatReporter
import unnamed.MailTabLoginHelper
import unnamed.MailTypeChecker
import unnamed.MailUtils
import unnamed.PluginLoginResult
import unnamed.QQMailAuthSchemaData
import unnamed.SchedulerProvider2
import unnamed.StringRes7
import unnamed.TaskObservable
import unnamed.UrlRouter

/**
 * accountId is read in only two places: the recent-inbox query in refreshConfigAndTips and the
 * bar-data reset in doSomethingAfterLoginSucc. Every other account lookup goes through
 * AccountManager's vid 0.
 */
class AgentProtocolViewModel(
    val app: Application,
    val accountId: Int
) : AndroidViewModel(app) {

    /**
     * Plain predicates over the integer from code. The later helpers only forward to
     * isOpenMailTabLogin, isImportLogin and isMigrateLogin, so changing a number in one of those
     * three changes every alias that forwards to it.
     */
    companion object LoginFromHelper {
        /**
         * True for the import codes 7-9 and the migrate codes 16-18. For example, 8 gives true
         * through isImportLogin, 17 gives true through isMigrateLogin, and 20 gives false.
         */
        fun isImportOrMigrateLogin(from: Int): Boolean = isImportLogin(from) || isMigrateLogin(from)

        @JvmStatic
        fun isOpenMailTabLogin(from: Int): Boolean = from == 21 || from == 20 || from == 22

        @JvmStatic
        fun isImportLogin(from: Int): Boolean = from == 7 || from == 8 || from == 9

        /**
         * Of these codes, 17 is handled further elsewhere: refreshConfigAndTips blanks the cached
         * title and user_list, and a successful sign-in shows a tip after a short delay.
         */
        fun isMigrateLogin(from: Int): Boolean = from == 16 || from == 17 || from == 18

        @JvmStatic
        fun isSkipPredefinedFrom(from: Int): Boolean = from == 12 || from == 11

        /** A sign-in from the mail tab's entries (20-22), under the name the sign-in screen uses. */
        @JvmStatic
        fun isOpenMailTabFrom(from: Int): Boolean = isOpenMailTabLogin(from)

        /** A sign-in that brings mail over (import 7-9, migrate 16-18): its screen slides in. */
        @JvmStatic
        fun isSyncFrom(from: Int): Boolean = isImportOrMigrateLogin(from)

        /** The companion itself, as callers elsewhere name it (AgentProtocolViewModel.fromHelper). */
        val fromHelper: LoginFromHelper
            get() = this

        /** A migrate sign-in (16-18), under the name the login pages use. */
        fun isMigrateFrom(from: Int): Boolean = isMigrateLogin(from)

        /** A sign-in that moves a client's mail in (the migrate froms): the server is told so ("from" flag 1). */
        fun isFromTransfer(from: Int): Boolean = isMigrateLogin(from)

        /** Moving mail in replaces the account's external mail, so the server clears it on those sign-ins. */
        fun needClearExternalMail(from: Int): Boolean = isMigrateLogin(from)
    }

    /**
     * Opened on first use. It holds the cached config JSON under "config_and_tip_" followed by vid
     * 0, which refreshConfigAndTips and updateInterfaceStatus both read and write.
     */
    private val sp: Lazy<SharedPreferences> = lazy {
        app.getSharedPreferences("NewDomainRemind", Context.MODE_PRIVATE)
    }
    /**
     * Filled only by checkPrefillAlias when the server flags an alias. It lives in memory for as
     * long as the view model does, and isTxMail reads it.
     */
    private val gidDomains: Lazy<MutableSet<String>> = lazy { HashSet<String>() }
    /**
     * Gets a value from the cache first and then from the network in refreshConfigAndTips. Writes
     * use postValue, so background threads may set it.
     */
    private val agentConfigLiveData: Lazy<MutableLiveData<AgentConfigData>> = lazy { MutableLiveData<AgentConfigData>() }
    /**
     * Posted only when the config has cover_page 0 and at least one recent mail was found.
     */
    private val mailListLiveData: Lazy<MutableLiveData<ArrayList<Mail>>> = lazy { MutableLiveData<ArrayList<Mail>>() }
    /**
     * Receives a Boolean on every refreshConfigAndTips call, even when nothing is cached.
     */
    private val userWecomLiveData: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    /**
     * Stays 0 unless set. A value of 1 selects the old plugin paths: the "old_plugin" source in
     * findPreferredServerInfo, the appended plugin config in getDistinctLoginList, and isOldPlugin
     * in agentExmailServerLogin.
     */
    private var agentType: Int = 0
    /**
     * Stays -1 until set. Default arguments of the form LoginParam(from) are evaluated at each
     * call, so they pick up whatever value is current then.
     */
    private var from: Int = -1
    var lastMail: String = ""
    var lastPassword: String = ""

    /**
     * Each getter returns the same lazily built instance every time, so observers and posting code
     * always share one object.
     */
    fun getAgentConfigLiveData(): MutableLiveData<AgentConfigData> {
        return agentConfigLiveData.value
    }

    fun getMailListLiveData(): MutableLiveData<ArrayList<Mail>> {
        return mailListLiveData.value
    }

    fun getUserWecomLiveData(): MutableLiveData<Boolean> {
        return userWecomLiveData.value
    }

    fun getGidDomains(): MutableSet<String> {
        return gidDomains.value
    }

    fun getSharedPreferences(): SharedPreferences {
        return sp.value
    }

    /**
     * Sets both fields together. Passing only agentType resets from to -1, whereas setAgentType
     * leaves from as it is.
     */
    fun setAgentTypeAndFrom(agentType: Int, from: Int = -1) {
        this.agentType = agentType
        this.from = from
    }

    fun isTxMail(mail: String): Boolean {
        if (mail.isBlank()) {
            return false
        }
        val set = getGidDomains()
        if (!set.isEmpty()) {
            for (domain in set) {
                if (mail.endsWith(domain)) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Accepts exactly six source labels, and null gives false. Used only to prefer the second
     * group's type in directLoginWithGroupRetry.
     */
    fun isValidSource(source: String?): Boolean {
        if (source == "real" || source == "client" || source == "admin" || source == "local_fill" || source == "old_plugin") {
            return true
        }
        return source == "old_plugin_admin"
    }

    /**
     * Case-sensitive suffix test against a fixed list of domains, so an address written in
     * uppercase does not match.
     */
    fun isCommonMailDomain(email: String): Boolean {
        return email.endsWith("@163.com") || email.endsWith("@126.com") || email.endsWith("@yeah.net") || email.endsWith("@outlook.com") || email.endsWith("@sina.com") || email.endsWith("@hotmail.com") || email.endsWith("@live.com") || email.endsWith("@189.cn") || email.endsWith("@21cn.com") || email.endsWith("@139.com") || email.endsWith("@icloud.com") || email.endsWith("@aliyun.com") || email.endsWith("@sohu.com") || email.endsWith("@sina.cn")
    }

    /**
     * The upstream emits a pair of alias and flag. When the flag is true, the alias's domain is
     * added to gidDomains so that later isTxMail calls for that domain return true. Only the alias
     * goes downstream.
     */
    fun checkPrefillAlias(mail: String): TaskObservable<String> {
        QMLog.log(4, "AgentProtocolViewModel", " check prefill alias for mail $mail")
        // observeOn comes before doOnNext, so the gidDomains update and the stat report run on the
        // main thread.
        return VidCgiManager.checkPrefillAlias(mail).observeOn(SchedulerProvider2.mainThread()).doOnNext { pair ->
            QMLog.log(4, "AgentProtocolViewModel", " get pre fill alias ${pair.first} login by gid ${pair.second}")
            if (pair.second) {
                MailStatReporter.logEventWithMail("MailCollection_MailTab_login_txmail_match", pair.first)
                getGidDomains().add(EmailUtil.getDomain(pair.first))
            }
        }.map { it.first }
    }

    /**
     * Posts the cached config at once, then fetches a fresh one and posts it too, so observers may
     * receive two values. transferDomain is passed only to the network request.
     */
    @SuppressLint("CheckResult")
    fun refreshConfigAndTips(transferDomain: String) {
        // Starting from just(true) and observing on io moves the preferences read, the JSON parse
        // and the mail database query off the calling thread.
        TaskObservable.just(true).observeOn(IoSchedulers.io()).map {
            val preferences = getSharedPreferences()
            // The key uses vid 0 as it is now. If the vid changes between calls, a different cache
            // entry is read.
            val string = preferences.getString("config_and_tip_" + AccountManager.sharedInstance().getVid(0), "")
            val agentConfigData = if (string != null && !TextUtils.isEmpty(string)) GsonUtil.fromJson(string, AgentConfigData::class.java) else null
            val mailList = ArrayList<Mail>()
            // Recent mail is loaded only for agentType 0 with from 0 or 4. The query takes at most
            // 3 mails whose time is after now minus 604800000 ms.
            if (agentType == 0 && (from == 0 || from == 4)) {
                mailList.addAll(QMMailManager.sharedInstance().getRecentInboxNormalMailList(accountId, 3, System.currentTimeMillis() - 604800000))
            }
            if (agentConfigData != null) {
                // Only the cached copy is marked with fromCache. The network result is posted
                // without this field being set here.
                agentConfigData.fromCache = true
                // For from 17, title and user_list are removed from the cached copy only. The
                // network result below is posted unchanged.
                if (from == 17) {
                    agentConfigData.title = null
                    agentConfigData.user_list = null
                }
                // If cover_page is not 0 or no mail was found, the mail LiveData keeps whatever
                // value it had before.
                if (agentConfigData.cover_page == 0 && !mailList.isEmpty()) {
                    getMailListLiveData().postValue(mailList)
                }
                QMLog.log(4, "AgentProtocolViewModel", "refreshConfigAndTips cache ${agentConfigData.cover_page} ${mailList.size}")
                getAgentConfigLiveData().postValue(agentConfigData)
            }
            // True only for from 0 with at least one mail. Because mailList is filled only for
            // agentType 0, any other agentType always posts false.
            val hasRecentMail = from == 0 && mailList.size >= 1
            getUserWecomLiveData().postValue(hasRecentMail)
            // The request is subscribed inside map and runs on its own. The outer chain finishes
            // right after this block, and a network failure is only logged, so the cached post
            // stays the latest value.
            VidCgiManager.refreshAgentConfigAndTip(transferDomain).subscribe({ configData ->
                getSharedPreferences().edit().putString("config_and_tip_" + AccountManager.sharedInstance().getVid(0), GsonUtil.toJson(configData)).apply()
                if (configData.cover_page == 0 && !mailList.isEmpty()) {
                    getMailListLiveData().postValue(mailList)
                }
                getAgentConfigLiveData().postValue(configData)
            }, { e ->
                QMLog.log(6, "AgentProtocolViewModel", "refreshConfigAndTips error $e")
            })
            // map hands its input back unchanged. The empty onNext below ignores it, so only
            // errors from the block above reach the outer handler.
            it
        }.subscribe({
        }, { e ->
            QMLog.log(6, "AgentProtocolViewModel", "refreshConfigAndTips error $e")
        })
    }

    /**
     * Builds one chained sign-in attempt. The preferred entry goes first, then up to three groups
     * split by receive type, then the EWS group. Each later step subscribes only when the step
     * before fails, and it receives that error. The whole chain runs after
     * loginDefaultMailIfNeeded. When nothing is left to try, it returns an UnSupportException
     * instead.
     */
    fun directLoginWithGroupRetry(mail: String, password: String, serverInfoList: List<ServerInfo>?, serverType: String?, isProtocolEditPage: Boolean, forbidPcSync: Boolean = false, isOAuth: Boolean = false, accessToken: String? = null, refreshToken: String? = null, accessTokenType: String? = null, taskId: String, wwUserNameField: String? = "", mx: String = "", loginParam: LoginParam = LoginParam(from), isQiye: Boolean = false): TaskObservable<AccountLoginResult> {
        var distinctLoginList: MutableList<ServerInfo>
        QMLog.log(4, "AgentProtocolViewModel", "4. directLoginWithGroupRetry $mail loginParam=$loginParam $serverInfoList isQiye=$isQiye")
        // The qiye path takes the caller's list as it is, or the fixed list when the caller's is
        // null or empty. Other mail goes through getDistinctLoginList, which adds config and
        // predefined entries and removes duplicates.
        if (isQiye) {
            if (serverInfoList == null || serverInfoList.isEmpty()) {
                distinctLoginList = buildQiyeServerInfoList()
            } else {
                // Copied because removeAll and remove below change the list, which leaves the
                // caller's list untouched.
                distinctLoginList = ArrayList(serverInfoList)
            }
        } else {
            distinctLoginList = getDistinctLoginList(mail, serverInfoList, isProtocolEditPage, wwUserNameField, loginParam)
        }

        QMLog.i("AgentProtocolViewModel", " directLoginWithGroupRetry mx $mx")
        val check = EwsMxBlackList.contains(mx)
        if (!check) {
            QMLog.i("AgentProtocolViewModel", " construct ews server info for mx $mx")
        }
        // Applies to a qiye call or a qiye address: every entry whose receive type is 4 is removed
        // before anything else is chosen.
        if (isQiye || MailTypeChecker.isQiyeMail(mail)) {
            val qiyeDropList = ArrayList<ServerInfo>()
            for (serverInfo in distinctLoginList) {
                val recvInfo = serverInfo.recv_info
                if (recvInfo != null && recvInfo.mailtype == 4) {
                    qiyeDropList.add(serverInfo)
                }
            }
            // removeAll compares with equals, so every entry equal to a collected one goes,
            // including duplicates.
            distinctLoginList.removeAll(qiyeDropList.toSet())
        }

        // Type 7 receive entries are always dropped here, before the preferred entry is chosen,
        // and kept aside for the EWS group.
        val ewsList = ArrayList<ServerInfo>()
        for (serverInfo in distinctLoginList) {
            val recvInfo = serverInfo.recv_info
            if (recvInfo != null && recvInfo.mailtype == 7) {
                ewsList.add(serverInfo)
            }
        }
        distinctLoginList.removeAll(ewsList.toSet())

        // For a client transfer mail login, only entries whose receive type is 1 are kept. Entries
        // without receive info are removed too.
        if (loginParam.isClientTransferMailLogin()) {
            val nonImapList = ArrayList<ServerInfo>()
            for (serverInfo in distinctLoginList) {
                val recvInfo = serverInfo.recv_info
                if (recvInfo == null || recvInfo.mailtype != 1) {
                    nonImapList.add(serverInfo)
                }
            }
            distinctLoginList.removeAll(nonImapList)
        }

        // shorter connect timeout when the domain or one of the hosts is already known
        val isFastLogin = ServerInfo.isKnownDomain(MailUtils.getDomain(mail)) || distinctLoginList.any { serverInfo -> ServerInfo.isKnownHost(serverInfo.recv_info) }
        // If no source matches, the first remaining entry is used. For example, with agentType 0
        // and [A (source "client", type 3), B (source "real", type 1)], B is chosen and [A]
        // remains.
        var realServerInfo = findPreferredServerInfo(distinctLoginList)
        if (realServerInfo == null && distinctLoginList.isNotEmpty()) {
            realServerInfo = distinctLoginList[0]
        }
        // Removed so that a group does not try the preferred entry a second time.
        if (realServerInfo != null) {
            distinctLoginList.remove(realServerInfo)
        }

        // On non-release builds with the EWS setting on, only the EWS entries are tried.
        // realServerInfo is cleared, so no preferred attempt runs first.
        if (!AppEnv.isReleaseVersion() && QMSettingManager.sharedInstance().getOpenEWS()) {
            val ewsOnlyList = ArrayList<ServerInfo>()
            for (serverInfo in ewsList) {
                val recvInfo = serverInfo.recv_info
                if (recvInfo != null && recvInfo.mailtype == 7) {
                    ewsOnlyList.add(serverInfo)
                }
            }
            distinctLoginList = ewsOnlyList
            realServerInfo = null
        }

        // Rejects the call when there is no preferred entry, nothing remains, and either mx is
        // black-listed or no EWS entry was found. Otherwise at least one step is built.
        if (realServerInfo == null && distinctLoginList.isEmpty() && (check || ewsList.isEmpty())) {
            QMLog.log(6, "AgentProtocolViewModel", "distinctList empty,reject login")
            return TaskObservable.error(UnSupportException(-1, "distinctList empty,reject login"))
        }

        // The username handed to the failure handler comes from the preferred entry unless its
        // userNameFrom is 1. Otherwise it comes from the first remaining entry, or is "" when that
        // entry's userNameFrom is 1. It is null when the list is empty.
        val serverInfoUserName: String? = if (realServerInfo != null && realServerInfo.recv_info?.userNameFrom != 1) {
            realServerInfo.recv_info?.username
        } else {
            val firstRecvInfo = distinctLoginList.firstOrNull()?.recv_info
            if (firstRecvInfo != null) {
                if (firstRecvInfo.userNameFrom != 1) firstRecvInfo.username else ""
            } else {
                null
            }
        }

        val realRecvInfo = realServerInfo?.recv_info
        // Receive types null, 0 and 7 all count as type 1. So when there is no preferred entry,
        // the first group is made of the type-1 entries.
        val realMailType = if (realRecvInfo == null || realRecvInfo.mailtype == 7 || realRecvInfo.mailtype == 0) 1 else realRecvInfo.mailtype

        val firstGroupList = distinctLoginList.filter { serverInfo ->
            serverInfo.recv_info?.mailtype == realMailType
        }

        // Prefers the first entry with a different type, not 7, whose source isValidSource
        // accepts. A resolved type of 0 means none was found, and the search repeats without the
        // source test. For example, with realMailType 1 and [C (type 3, "client"), D (type 2,
        // "x")], the second type is 3.
        var secondGroupType = distinctLoginList.find { serverInfo ->
            serverInfo.recv_info?.mailtype != realMailType && isValidSource(serverInfo.source) && serverInfo.recv_info?.mailtype != 7
        }
        var resolvedSecondType = secondGroupType?.recv_info?.mailtype ?: 0
        if (resolvedSecondType == 0) {
            secondGroupType = distinctLoginList.find { serverInfo ->
                serverInfo.recv_info?.mailtype != realMailType && serverInfo.recv_info?.mailtype != 7
            }
            resolvedSecondType = secondGroupType?.recv_info?.mailtype ?: 0
        }

        // Entries without receive info never join this group, even when resolvedSecondType is 0.
        val secondGroupList = distinctLoginList.filter { serverInfo ->
            val recvInfo = serverInfo.recv_info
            recvInfo != null && recvInfo.mailtype == resolvedSecondType
        }

        // Finds the first entry whose type is neither the first, the second nor 7. Only that one
        // type forms the third group, so for types 1, 3, 2 and 4 in that order, the type-4 entries
        // are not tried. If the entry found has no receive info, resolvedThirdType is null and the
        // group collects the entries without receive info.
        val thirdGroupType = distinctLoginList.find { serverInfo ->
            val recvInfo = serverInfo.recv_info
            recvInfo?.mailtype != realMailType && !(recvInfo != null && recvInfo.mailtype == resolvedSecondType) && !(recvInfo != null && recvInfo.mailtype == 7)
        }
        val resolvedThirdType: Int? = thirdGroupType?.recv_info?.mailtype

        val thirdGroupList = distinctLoginList.filter { serverInfo ->
            serverInfo.recv_info?.mailtype == resolvedThirdType
        }

        // Filled only when mx is not black-listed. The type-7 filter repeats the test that built
        // ewsList.
        var ewsGroupList: List<ServerInfo> = emptyList()
        if (check) {
            QMLog.i("AgentProtocolViewModel", " not fill ews group for mx in black list")
        } else {
            QMLog.i("AgentProtocolViewModel", " fill ews group for mx not in black list")
            ewsGroupList = ewsList.filter { serverInfo ->
                val recvInfo = serverInfo.recv_info
                recvInfo != null && recvInfo.mailtype == 7
            }
        }

        // Read once here and passed to every attempt in the chain.
        val wwVid = AccountManager.sharedInstance().getVid(0)
        if (isImportLogin(from)) {
            LoginManager.shareInstance().setMxKeepFlag(wwVid, mail, true)
        }

        // These values are set on shared config before any attempt, so they also apply to later
        // sign-ins until something sets them again. The connect value is 8000 when isFastLogin is
        // true and 15000 otherwise.
        LoginTimeoutConfig.totalTimeout = 20000
        LoginTimeoutConfig.connectTimeout = if (isFastLogin) 8000 else 15000

        QMLog.log(4, "AgentProtocolViewModel", "4.1  directLoginWithGroupRetry had firstServerInfo=${realServerInfo != null} firstGroup=${firstGroupList.size} secondGroup=${secondGroupList.size} thirdGroup=${thirdGroupList.size}")
        var loginObservable: TaskObservable<AccountLoginResult>? = null
        // The preferred entry is tried alone, as a one-item list, with no earlier error. Each
        // attempt builds its LoginParam from the view model's from, not from the loginParam
        // argument.
        if (realServerInfo != null) {
            QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try realServerInfo")
            loginObservable = MultiAsyncLoginModel().login(agentType, mail, password, arrayListOf(realServerInfo), serverType, isProtocolEditPage, forbidPcSync, null, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
        }

        // The same pattern is used for every group. If a step already exists, this group is
        // attached through onErrorResumeNext, so it runs only after that step fails and receives
        // its error. If not, this group becomes the first attempt, with a null error.
        if (firstGroupList.isNotEmpty()) {
            if (loginObservable != null) {
                loginObservable = loginObservable.observeOn(SchedulerProvider2.mainThread()).onErrorResumeNext { e: Throwable ->
                    QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try firstGroup $mail")
                    MultiAsyncLoginModel().login(agentType, mail, password, firstGroupList, serverType, isProtocolEditPage, forbidPcSync, e, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
                }
            } else {
                QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try firstGroup2 $mail")
                loginObservable = MultiAsyncLoginModel().login(agentType, mail, password, firstGroupList, serverType, isProtocolEditPage, forbidPcSync, null, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
            }
        }

        // The second group runs only after the preferred entry and the first group, whichever of
        // them exist, have failed.
        if (secondGroupList.isNotEmpty()) {
            if (loginObservable != null) {
                loginObservable = loginObservable.observeOn(SchedulerProvider2.mainThread()).onErrorResumeNext { e: Throwable ->
                    QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try secondGroup $mail")
                    MultiAsyncLoginModel().login(agentType, mail, password, secondGroupList, serverType, isProtocolEditPage, forbidPcSync, e, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
                }
            } else {
                QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try secondGroup2 $mail")
                loginObservable = MultiAsyncLoginModel().login(agentType, mail, password, secondGroupList, serverType, isProtocolEditPage, forbidPcSync, null, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
            }
        }

        // The third group follows the same rule and runs only after every earlier step has failed.
        if (thirdGroupList.isNotEmpty()) {
            if (loginObservable != null) {
                loginObservable = loginObservable.observeOn(SchedulerProvider2.mainThread()).onErrorResumeNext { e: Throwable ->
                    QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try thirdGroup $mail")
                    MultiAsyncLoginModel().login(agentType, mail, password, thirdGroupList, serverType, isProtocolEditPage, forbidPcSync, e, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
                }
            } else {
                QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try thirdGroup2 $mail")
                loginObservable = MultiAsyncLoginModel().login(agentType, mail, password, thirdGroupList, serverType, isProtocolEditPage, forbidPcSync, null, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
            }
        }

        // The EWS group is always last. When it is the only step, which happens in the EWS-only
        // branch, it runs with no earlier error.
        if (ewsGroupList.isNotEmpty()) {
            if (loginObservable != null) {
                loginObservable = loginObservable.observeOn(SchedulerProvider2.mainThread()).onErrorResumeNext { e: Throwable ->
                    QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try ews group $mail")
                    MultiAsyncLoginModel().login(agentType, mail, password, ewsGroupList, serverType, isProtocolEditPage, forbidPcSync, e, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
                }
            } else {
                QMLog.log(4, "AgentProtocolViewModel", "directLoginWithGroupRetry try ews group $mail")
                loginObservable = MultiAsyncLoginModel().login(agentType, mail, password, ewsGroupList, serverType, isProtocolEditPage, forbidPcSync, null, isOAuth, accessToken, refreshToken, accessTokenType, wwVid, LoginParam(from))
            }
        }

        // Captured as a val so that the lambda sees the finished chain. The default-mail step runs
        // first. Any error, from that step or the last group, goes to
        // DirectLoginWithGroupRetryError and then still propagates, because doOnError does not
        // swallow it.
        val groupLogin = loginObservable
        val retryLogin = loginDefaultMailIfNeeded(loginParam)
            .flatMap { groupLogin!! }
            .doOnError { e ->
                QMLog.log(6, "AgentProtocolViewModel", "directLoginWithGroupRetry fail $mail $serverInfoUserName $e")
                DirectLoginWithGroupRetryError(mail, this, AccountManager.sharedInstance().getVid(0), password, serverInfoUserName ?: "", loginParam).invoke(e)
            }
            .flatMap { result ->
                TaskObservable.just(result)
            }
        return retryLogin
    }

    @SuppressLint("CheckResult")
    fun reportEnterTab() {
        // When the feature flag is off, no request is made. Otherwise the request runs in the
        // background: success is ignored and errors are only logged.
        if (!FeatureFlags.isReportEnabled()) {
            return
        }
        VidCgiManager.reportEnterTab().subscribe({
        }, { e ->
            QMLog.log(6, "AgentProtocolViewModel", "reportEnterTab error $e")
        })
    }

    /**
     * The cached config is updated first, whether or not the report below succeeds. With no cache
     * entry, or JSON that parses to null, only the report is sent. The returned observable is the
     * report.
     */
    fun updateInterfaceStatus(status: String): TaskObservable<Boolean> {
        val string = getSharedPreferences().getString("config_and_tip_${AccountManager.sharedInstance().getVid(0)}", "")
        if (!TextUtils.isEmpty(string)) {
            val agentConfigData = GsonUtil.fromJson(string!!, AgentConfigData::class.java)
            val interface_msg = agentConfigData?.interface_msg
            if (interface_msg != null) {
                interface_msg.interface_status = status
            }
            if (agentConfigData != null) {
                getSharedPreferences().edit().putString("config_and_tip_${AccountManager.sharedInstance().getVid(0)}", GsonUtil.toJson(agentConfigData)).apply()
            }
        }
        return VidCgiManager.reportInterfaceStatus(status)
    }

    /**
     * The listener passed last dismisses the dialog, logs a stat event for the address and opens a
     * help page in the app's web view.
     */
    fun showLoginFailDialog(fragment: AgentProtocolGuideFragment, mail: String) {
        LoginDialogs.showConfirmDialog(
            fragment.requireContext(),
            "",
            WwUtil.getString(StringRes7.loginPwdWrongTips),
            WwUtil.getString(StringRes7.loginPwdWrongCancel),
            WwUtil.getString(StringRes7.loginPwdWrongHelp), null
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
            MailStatReporter.logEventWithMail("MailCollection_MailTab_login_specialdomain_pwd_wrong_knowhow", mail)
            // Addresses ending in "yahoo.com" get the first help URL, and every other address gets
            // the second.
            if (mail.endsWith("yahoo.com")) {
                val params = JsWebLauncher.LaunchParams()
                params.url = StringUtil.formatUrl("https://help-center.example/app/app_register_help/yahoo_login_help.html")
                UrlRouter.instance.open(fragment.requireContext(), params, -1, false)
            } else {
                val params = JsWebLauncher.LaunchParams()
                params.url = StringUtil.formatUrl("https://help-center.example/app/app_register_help/outlook_login_help.html")
                UrlRouter.instance.open(fragment.requireContext(), params, -1, false)
            }
        }
    }

    /**
     * For OAuth, the account is verified through verifyMailAccount with the tokens; otherwise
     * through verifyProtocolAccount. Either result is turned into an AccountLoginResult by
     * DirectProtocolLoginHandler. Failures are reported twice and then re-emitted unchanged.
     */
    fun directProtocolLogin(mail: String, password: String, recInfo: HostInfo?, sendInfo: HostInfo?, serverType: String?, isProtocolEditPage: Boolean, source: String?, forbidPcSync: Boolean, isOAuth: Boolean, accessToken: String? = null, refreshToken: String? = null, accessTokenType: String? = null, taskId: String = "", wwVid: Long = AccountManager.sharedInstance().getVid(0), info_source: Int = 0, loginParam: LoginParam = LoginParam(from)): TaskObservable<AccountLoginResult> {
        QMLog.log(4, "AgentProtocolViewModel", "13 directProtocolLogin $mail loginParam=$loginParam")
        LoginReporter.reportProtocolLoginStart(mail, password, recInfo, sendInfo, serverType, isProtocolEditPage, source, this.agentType, taskId)

        val directLogin = if (isOAuth) {
            val millis = System.currentTimeMillis()
            // The receive and send usernames fall back to mail when the host info is null or its
            // username is empty. The same password is passed for both.
            val recvEmail = if (recInfo != null && !TextUtils.isEmpty(recInfo.username)) recInfo.username else mail
            var sendEmail = mail
            if (sendInfo != null && !TextUtils.isEmpty(sendInfo.username)) {
                sendEmail = sendInfo.username!!
            }
            // The provider is looked up from the address's domain together with both host infos.
            val provider = MailProviderManager.sharedInstance().getProvider(MailUtils.getDomain(mail), recInfo, sendInfo)
            LoginManager.shareInstance().verifyMailAccount(millis, mail, recvEmail, password, sendEmail, password, provider, false, accessToken, refreshToken, accessTokenType, 0L, null, true, forbidPcSync, false, taskId, wwVid, loginParam)
        } else {
            LoginManager.shareInstance().verifyProtocolAccount(mail, password, recInfo, sendInfo, forbidPcSync, false, false, "", "", "", taskId, wwVid, loginParam)
        }

        // Null host infos, server type and source are replaced by HostInfo(null, 0, 0, 0) and "",
        // so the handler always receives non-null values.
        val loginObservable = directLogin
            .map { result -> DirectProtocolLoginHandler(mail, this, recInfo ?: HostInfo(null, 0, 0, 0), sendInfo ?: HostInfo(null, 0, 0, 0), serverType ?: "", isProtocolEditPage, source ?: "", taskId, info_source).invoke(result) as AccountLoginResult }
        // The error reports run only on failure. The same throwable is then returned as an error,
        // so callers still see the original cause.
        return loginObservable.onErrorResumeNext { e: Throwable ->
            LoginErrorReporter.reportProtocolLoginError(agentType, mail, recInfo, sendInfo, serverType, isProtocolEditPage, source, e, taskId)
            LoginReporter.reportProtocolLoginFail(agentType, mail, recInfo, sendInfo, serverType, isProtocolEditPage, source, e, taskId)
            TaskObservable.error<AccountLoginResult>(e)
        }
    }

    /**
     * Only the send host is verified. The result reaches the main thread before
     * DirectSmtpLoginHandler wraps it.
     */
    fun directSMTPLogin(mail: String, password: String, sendInfo: HostInfo?): TaskObservable<AccountLoginResult> {
        QMLog.log(4, "AgentProtocolViewModel", "directSMTPLogin $mail")
        return LoginManager.shareInstance().verifySmtpMailAccount(mail, password, sendInfo).observeOn(SchedulerProvider2.mainThread()).map { result -> DirectSmtpLoginHandler(result) as AccountLoginResult }
    }

    /**
     * Clears the WeWork bar data for accountId, then chooses where to go. Mail-tab froms hand over
     * to MailTabLoginHelper; the two protocol activities return to main; anything else switches to
     * vid 0.
     */
    fun doSomethingAfterLoginSucc(activity: Activity, loginParam: LoginParam) {
        QMLog.log(4, "AgentProtocolViewModel", "doSomethingAfterLoginSucc")
        QMSettingManager.sharedInstance().setWeWorkBarData(accountId, "")
        if (loginParam.bar_type == 16) {
            MailStatReporter.logEvent("Migrate_member_locallogin_success_selflogin")
        }
        val from = loginParam.from
        QMLog.log(4, "AgentProtocolViewModel", "doSomethingAfterLoginSucc from：$from  isOpenMailTabLogin:${isOpenMailTabLogin(loginParam.from)}")
        if (isOpenMailTabLogin(loginParam.from)) {
            MailTabLoginHelper.getInstance().onLoginSuccess()
        } else if (activity is LoginAgentProtocolActivity || activity is ProtocolEditActivity) {
            ActivityStackManager.getInstance().backToMain()
        } else {
            AccountManager.sharedInstance().switchVid(AccountManager.sharedInstance().getVid(0), true)
        }
        // For from 17, the tip is posted 500 ms later and shows on whichever activity is on top at
        // that moment.
        if (loginParam.from == 17) {
            BackgroundExecutor.postDelayed({ showErrorTip() }, 500L)
        }
        // Notified with code 0 and "", then cleared, so a callback that has been set is called at
        // most once by this method.
        val operationResultCallback: ICommonStringCallback? = MailTabLoginHelper.getInstance().loginCallback
        operationResultCallback?.onResult(0, "")
        MailTabLoginHelper.getInstance().loginCallback = null
    }

    /**
     * With agentType 1, only the first "old_plugin" entry counts. Otherwise the order of
     * preference is "local_fill", then "old_plugin_admin", then "real". A null list, or no
     * matching source, gives null.
     */
    fun findPreferredServerInfo(serverInfoList: List<ServerInfo>?): ServerInfo? {
        if (agentType == 1) {
            if (serverInfoList != null) {
                for (serverInfo in serverInfoList) {
                    if (serverInfo.source == "old_plugin") {
                        return serverInfo
                    }
                }
            }
        } else {
            return (serverInfoList?.find { it.source == "local_fill" } ?: serverInfoList?.find { it.source == "old_plugin_admin" })
                ?: serverInfoList?.find { it.source == "real" }
        }
        return null
    }

    /**
     * Both host infos take the config's serverDomain, and each SSL flag becomes 1 or 0. The entry
     * gets id 0 and info_source 4.
     */
    fun buildOldPluginAdminServerInfo(recvType: Int, sendType: Int, info: MailConfig.MailConfigInfo): ServerInfo {
        val serverInfo = ServerInfo()
        serverInfo.source = "old_plugin_admin"
        serverInfo.id = 0
        serverInfo.info_source = 4
        serverInfo.recv_info = HostInfo(
            info.recvHost, recvType, info.recvPort,
            if (info.recvSsl) 1 else 0,
            info.serverDomain
        )
        serverInfo.send_info = HostInfo(
            info.sendHost, sendType, info.sendPort,
            if (info.sendSsl) 1 else 0,
            info.serverDomain
        )
        return serverInfo
    }

    /**
     * Two fixed entries are built: receive type 1 and then receive type 3, sharing one send host
     * of type 2. Both are "local_fill", so findPreferredServerInfo with agentType other than 1
     * picks the first.
     */
    fun buildQiyeServerInfoList(): ArrayList<ServerInfo> {
        val qiyeServerInfoList = ArrayList<ServerInfo>()
        val imapHostInfo = HostInfo("imaphz.qiye.163.com", 1, 993, 1)
        val popHostInfo = HostInfo("pophz.qiye.163.com", 3, 995, 1)
        val smtpHostInfo = HostInfo("smtphz.qiye.163.com", 2, 465, 1)
        qiyeServerInfoList.add(ServerInfo(source = "local_fill", recv_info = imapHostInfo, send_info = smtpHostInfo))
        qiyeServerInfoList.add(ServerInfo(source = "local_fill", recv_info = popHostInfo, send_info = smtpHostInfo))
        return qiyeServerInfoList
    }

    /**
     * Collects candidates in order: the caller's entries sorted by id, then the old plugin config
     * (off the edit page with agentType 1), then predefined servers. Duplicates are then removed,
     * keeping the first occurrence.
     */
    fun getDistinctLoginList(mail: String, serverInfoList: List<ServerInfo>?, isProtocolEditPage: Boolean, wwUserNameField: String?, loginParam: LoginParam): ArrayList<ServerInfo> {
        val from = loginParam.from
        val candidateList = ArrayList<ServerInfo>()
        findPreferredServerInfo(serverInfoList)
        // Whether a "real" entry exists decides only whether predefined servers are appended
        // below.
        val realServerInfo = serverInfoList?.find { it.source == "real" }

        if (isProtocolEditPage) {
            if (serverInfoList != null) {
                // Entries whose convertInfo returns null are dropped. The original entry is kept,
                // not the converted one.
                val sortedList = serverInfoList.sortedBy { it.id }
                val convertibleList = ArrayList<ServerInfo>()
                for (serverInfo in sortedList) {
                    if (serverInfo.convertInfo() != null) {
                        convertibleList.add(serverInfo)
                    }
                }
                candidateList.addAll(convertibleList)
            }
            // On the edit page, predefined servers are also skipped for from 11 and 12.
            if (realServerInfo == null && !isSkipPredefinedFrom(from) && !loginParam.isClientTransferMailLogin()) {
                val agentPredefList = ServerInfo.getPredefinedServerInfoList(candidateList.size, MailUtils.getDomain(mail))
                candidateList.addAll(agentPredefList)
            }
        } else {
            if (serverInfoList != null) {
                val sortedList = serverInfoList.sortedBy { it.id }
                val convertibleList = ArrayList<ServerInfo>()
                for (serverInfo in sortedList) {
                    if (serverInfo.convertInfo() != null) {
                        convertibleList.add(serverInfo)
                    }
                }
                candidateList.addAll(convertibleList)
            }

            // With agentType 1 and a stored config of any type other than 0, the config is
            // appended with id equal to the current count, so it sorts after the caller's entries.
            if (agentType == 1) {
                val agentServerInfo = OldPluginHelper.getMailConfigInfo()
                if (agentServerInfo.type != 0) {
                    val recvHostInfo = HostInfo.fromRecvConfig(agentServerInfo)
                    val sendHostInfo = HostInfo.fromSendConfig(agentServerInfo)
                    candidateList.add(ServerInfo(candidateList.size, "old_plugin", recvHostInfo, sendHostInfo).convertInfo()!!)
                }
            }

            // Off the edit page, predefined servers are added whenever there is no "real" entry
            // and this is not a client transfer mail login.
            if (realServerInfo == null && !loginParam.isClientTransferMailLogin()) {
                val agentPredefList2 = ServerInfo.getPredefinedServerInfoList(candidateList.size, MailUtils.getDomain(mail))
                candidateList.addAll(agentPredefList2)
            }
        }

        // The last fallback: when nothing was collected, predefined servers are added from id 0,
        // unless this is a client transfer mail login.
        if (candidateList.size == 0 && !loginParam.isClientTransferMailLogin()) {
            val agentPredefList3 = ServerInfo.getPredefinedServerInfoList(0, MailUtils.getDomain(mail))
            candidateList.addAll(agentPredefList3)
        }

        // The set tracks what has been seen while the list keeps the order. Deduplication depends
        // on ServerInfo's equals and hashCode.
        val seen = HashSet<ServerInfo>()
        val dedupedList = ArrayList<ServerInfo>()
        for (serverInfo in candidateList) {
            if (seen.add(serverInfo)) {
                dedupedList.add(serverInfo)
            }
        }

        QMLog.log(4, "AgentProtocolViewModel", "getDistinctLoginList $mail $dedupedList")
        return dedupedList
    }

    fun openWeComHelpPage(context: Context) {
        // Opens the fixed help URL full screen, without the more menu.
        val params = JsWebLauncher.LaunchParams()
        params.url = "https://docs-center.example/help2/pc/20290?person_id=1"
        params.fullScreen = true
        params.showMoreMenu = false
        UrlRouter.instance.open(context, params, -1, false)
    }

    /**
     * A stat event is logged when the address matches a learned domain. The result comes back
     * unchanged on the main thread. When the server list is null or empty, an unknown-server
     * report is sent, choosing the agent or plugin variant by agentType.
     */
    fun checkLoginTypeInternal(recInfo: HostInfo?, sendInfo: HostInfo?, email: String, password: String, fromOldPlugin: Boolean, isProtocolEditPage: Boolean): TaskObservable<AgentLoginTypeCheckBodyData> {
        if (isTxMail(email)) {
            MailStatReporter.logEventWithMail("MailCollection_MailTab_login_txmail_match_check", email)
        }
        // from is the view model's field, so the check reflects whatever setAgentTypeAndFrom last
        // stored.
        return VidCgiManager.checkLoginType(recInfo, sendInfo, email, password, fromOldPlugin, isProtocolEditPage, from)
            .map { agentLoginType: AgentLoginTypeCheckBodyData ->
                val lowestId = agentLoginType.serverInfoList?.minByOrNull { serverInfo -> serverInfo.id }
                if (lowestId == null) {
                    if (agentType == 0) {
                        LoginReporter.reportAgentUnknownServer(agentLoginType.server_type, "UnKnown", email)
                    } else {
                        LoginReporter.reportPluginUnknownServer(agentLoginType.server_type, "UnKnown", email)
                    }
                }
                agentLoginType
            }.observeOn(SchedulerProvider2.mainThread()).map { agentLoginType -> agentLoginType }
    }

    /**
     * Only the old plugin path supplies host infos, taken from its stored config. Otherwise both
     * are null. The edit-page flag is always false here.
     */
    fun checkLoginType2(email: String, password: String, fromOldPlugin: Boolean): TaskObservable<AgentLoginTypeCheckBodyData> {
        QMLog.log(4, "AgentProtocolViewModel", "checkLoginType $email")
        var sendInfo: HostInfo? = null
        var recInfo: HostInfo? = null
        if (fromOldPlugin) {
            val agentServerInfo = OldPluginHelper.getMailConfigInfo()
            recInfo = HostInfo.fromRecvConfig(agentServerInfo)
            sendInfo = HostInfo.fromSendConfig(agentServerInfo)
        }
        return checkLoginTypeInternal(recInfo, sendInfo, email, password, fromOldPlugin, false)
    }

    /**
     * A missing account gives QMCancelError(false). Agent accounts run the default-mail step, then
     * a plugin login of the account's address, then openMailTab. Other accounts log in by protocol
     * with the receive profile's password, or "" if it has none, and emit 0.
     */
    fun reVerify2(reVerifyAccountId: Int, loginParam: LoginParam): TaskObservable<Int> {
        val account = AccountManager.sharedInstance().getAccountList().getAccountById(reVerifyAccountId)
            ?: return TaskObservable.error(QMCancelError(false))
        if (account.isAgentAccount()) {
            return loginDefaultMailIfNeeded(loginParam)
                .flatMap { createDefaultMailLogin(account.email, loginParam) }
                .flatMap { openMailTab(loginParam, account.email) }
        }
        val recvInfo = HostInfo.fromRecvProfile(account.profile)
        val sendInfo = HostInfo.fromSendProfile(account.profile)
        return loginDefaultMailIfNeeded(loginParam)
            .flatMap {
                directProtocolLogin(account.email, recvInfo?.pwd ?: "", recvInfo, sendInfo, "", false, "", false, false, wwVid = AccountManager.sharedInstance().getVid(0), info_source = 0, loginParam = loginParam)
            }
            .map { 0 }
    }

    /**
     * For mail-tab froms, the default mail is logged in and its result is returned. For every
     * other from, 0 is emitted immediately, so the next step runs at once.
     */
    fun loginDefaultMailIfNeeded(loginParam: LoginParam): TaskObservable<Int> {
        if (isOpenMailTabLogin(loginParam.from)) {
            val defaultMail = MailUtil.getDefaultMail()
            val createDefaultMailLogin = createDefaultMailLogin(defaultMail, loginParam)
            return createDefaultMailLogin
        }
        return TaskObservable.just(0)
    }

    /**
     * Nothing runs until subscription, and each subscription starts a fresh user-info fetch and
     * plugin login.
     */
    fun createDefaultMailLogin(mail: String, loginParam: LoginParam): TaskObservable<Int> {
        return TaskObservable.create { emitter ->
            loginDefaultMailEmit(mail, loginParam, emitter)
        }
    }

    /**
     * The user info is fetched before the plugin login. The true argument is passed to
     * getLoginUserInfo as it stands.
     */
    fun loginDefaultMailEmit(mail: String, loginParam: LoginParam, emitter: MailEmitter<Int>) {
        QMLog.log(4, "AgentProtocolViewModel", "loginDefaultMail $mail")
        AccountManager3.getInstance().getLoginUserInfo({ user, userInfo ->
            onLoginUserInfo(mail, loginParam, emitter, user, userInfo)
        }, true)
    }

    fun onLoginUserInfo(mail: String, loginParam: LoginParam, emitter: MailEmitter<Int>, user: IUser?, userInfo: UserInfoModel?) {
        // Logs mail in through the plugin with both Boolean flags false, unlike the agent path,
        // which passes true and true.
        MailPluginManager.login(mail, false, false, loginParam) { result ->
            handleLoginResult(emitter, result)
        }
    }

    /**
     * A code of 0 emits 0 and completes. Any other code becomes a QMLoginError that carries the
     * code three times, and it is dropped if the subscriber has already disposed.
     */
    fun handleLoginResult(emitter: MailEmitter<Int>, result: PluginLoginResult) {
        if (result.code == 0) {
            emitter.onNext(0)
            emitter.onComplete()
        } else {
            if (emitter.isDisposed()) return
            val code = result.code
            emitter.onError(QMLoginError(code, code, code, result.message))
        }
    }

    /**
     * Runs the plugin login, then openMailTab, then the step built by LoginForDefaultMailLambda
     * with mail. Each step starts only after the one before emits.
     */
    fun loginForDefaultMail2(mail: String, loginParam: LoginParam): TaskObservable<Int> {
        return createDefaultMailLogin(mail, loginParam)
            .flatMap { openMailTab(loginParam, mail) }
            .flatMap(LoginForDefaultMailLambda(mail))
    }

    /**
     * Only logs and emits 0, which lets chains that end here complete.
     */
    fun openMailTab(loginParam: LoginParam, email: String): TaskObservable<Int> {
        QMLog.log(4, "AgentProtocolViewModel", "openMailTab  $email")
        QMLog.log(6, "AgentProtocolViewModel", "openMailTab $email")
        return TaskObservable.just(0)
    }

    /**
     * After the default-mail step the mail app's authorisation is traded for the address's sign-in
     * data, with which the address signs in.
     */
    fun qqmailAuthLogin2(qqMailAuthSchemaData: QQMailAuthSchemaData, loginParam: LoginParam): TaskObservable<Int> {
        // vid 0 is read once, when the call is made, and handed to the handler.
        val wwVid = AccountManager.sharedInstance().getVid(0)
        QMLog.i("AgentProtocolViewModel", " qqmailAuthLogin $qqMailAuthSchemaData")
        return loginDefaultMailIfNeeded(loginParam)
            .flatMap(QqmailAuthLoginStep(qqMailAuthSchemaData))
            .observeOn(SchedulerProvider2.mainThread()).flatMap {
                QMLog.i("AgentProtocolViewModel", " qqmailAuthLogin vid $wwVid")
                QqmailAuthLoginHandler(wwVid, loginParam, this, qqMailAuthSchemaData).invoke(it)
            }
    }

    fun useWeComNotSupported() {
        QMLog.log(4, "AgentProtocolViewModel", "useWeCom not function")
    }

    /**
     * If no activity is on top at that moment, no tip is shown.
     */
    private fun showErrorTip() {
        val activity = ActivityStackManager.getInstance().getTopActivity()
        if (activity != null) {
            TipsDialogHelper(activity).showInfo(StringRes7.migrateLoginSuccessTips)
        }
    }

    @SuppressLint("CheckResult")
    fun agentExmailServerLogin(mail: String, password: String?, recInfo: HostInfo?, sendInfo: HostInfo?, a2: String = "", isQQSSOLogin: Boolean = false, loginParam: LoginParam = LoginParam(from)): TaskObservable<Int> {
        val isOldPlugin = this.agentType == 1
        QMLog.log(4, "AgentProtocolViewModel", "agentExmailServerLogin $mail $recInfo")
        val isTx = isTxMail(mail)
        val login: TaskObservable<AgentLoginData>

        // && binds tighter than ||. The ticket path is therefore used when the password is null or
        // empty AND (the old plugin's config type is 5, or the address matches a learned domain).
        if (password.isNullOrEmpty() && (isOldPlugin && OldPluginHelper.getMailConfigInfo().type == 5 || isTx)) {
            login = TaskObservable.create { sub ->
                getTicketsForExmail(isTx, mail, recInfo, sendInfo, isOldPlugin, loginParam, sub)
            }
        } else if (a2.length > 0) {
            // A non-empty a2 is sent as it is. This call leaves isQQSSOLogin at its default.
            login = VidCgiManager.agentExmailServerLogin(mail, password, recInfo, sendInfo, isOldPlugin, null, null, a2, loginParam = loginParam)
        } else {
            login = VidCgiManager.agentExmailServerLogin(mail, password, recInfo, sendInfo, isOldPlugin, null, null, "", isQQSSOLogin, loginParam = loginParam)
        }

        // login is subscribed only after the default-mail step emits, so any failure in that step
        // stops the server login.
        return loginDefaultMailIfNeeded(loginParam)
            .flatMap { login }
            .observeOn(SchedulerProvider2.mainThread())
            .flatMap { agentLoginData: AgentLoginData ->
                BackgroundExecutor.post {
                    VidCgiManager.refreshAgentConfigAndTip().subscribe({
                    }, {
                    })
                }

                // from 14 selects the current account before the plugin login.
                if (from == 14) {
                    val account = AccountUtils.getCurrentAccount()
                    if (account != null) {
                        AccountManager.sharedInstance().selectAccount(account.id, false)
                    }
                }

                QMLog.log(4, "AgentProtocolViewModel", "agentExmailServerLogin auto login $agentLoginData ")

                TaskObservable.create<String> { sub ->
                    val loginAlias = agentLoginData.actual_login_alias ?: mail
                    MailPluginManager.login(loginAlias, true, true, loginParam) { result ->
                        if (result.code == 0) {
                            sub.onNext(loginAlias)
                            sub.onComplete()
                        } else {
                            val code = result.code
                            sub.onError(QMLoginError(code, code, code, result.message))
                            sub.onComplete()
                        }
                    }
                }
            }
            .flatMap { loginEmail: String ->
                if (AllNotificationSwitch.isOn()) {
                    MailStatReporter.logEventWithMail("OtherMail_AllNotification_login_success", loginEmail)
                }
                openMailTab(loginParam, loginEmail)
            }
            .onErrorResumeNext { e: Throwable ->
                if (AllNotificationSwitch.isOn()) {
                    MailStatReporter.logEventWithMail("OtherMail_AllNotification_login_fail", mail)
                }
                TaskObservable.error<Int>(e)
            }
    }

    /**
     * Exchanges a ticket for AgentLoginData. A non-zero callback code becomes a QMLoginError,
     * unless the subscriber has already disposed. On success, the ticket bytes are decoded as
     * UTF-8 text, an empty string if null, and passed in the a2 slot with an empty password.
     */
    fun getTicketsForExmail(isTx: Boolean, mail: String, recInfo: HostInfo?, sendInfo: HostInfo?, isOldPlugin: Boolean, loginParam: LoginParam, sub: MailEmitter<AgentLoginData>) {
        ExmailServiceProvider.getService().GetTickets(object : ICommonBytesCallback {
            override fun onResult(errorCode: Int, ticket: ByteArray?, errorMsg: String?) {
                if (errorCode != 0) {
                    if (!sub.isDisposed()) {
                        sub.onError(QMLoginError(errorCode, errorCode, errorCode, errorMsg))
                    }
                    return
                }
                // The inner subscription is not tied to sub. Only its error path checks
                // isDisposed, and its success path emits regardless.
                VidCgiManager.agentExmailServerLogin(mail, "", recInfo, sendInfo, isOldPlugin, null, null, String(ticket ?: ByteArray(0)), loginParam = loginParam)
                    .subscribe({ agentLoginData ->
                        sub.onNext(agentLoginData)
                        sub.onComplete()
                    }, { e ->
                        if (!sub.isDisposed()) {
                            sub.onError(e)
                        }
                    })
            }
        })
    }

    fun getAgentType(): Int = agentType

    /** The sign-in kind (1: the old plugin's silent sign-in), the from left as it is. */
    fun setAgentType(agentType: Int) {
        this.agentType = agentType
    }

    /** Signs the address in on the servers given, as the old plugin kept them. */
    fun loginAccount(mail: String, password: String, recInfo: HostInfo?, sendInfo: HostInfo?): TaskObservable<AccountLoginResult> =
        directProtocolLogin(mail, password, recInfo, sendInfo, "", false, "old_plugin", false, false)

    /** Signs the address in, trying [server] first and then the rest of [serverList], of the kind the check found. */
    fun login(check: AgentLoginTypeCheckBodyData, mail: String, password: String, server: ServerInfo, serverList: List<ServerInfo>, taskId: String): TaskObservable<AccountLoginResult> =
        directLoginWithGroupRetry(mail, password, listOf(server) + serverList.filter { it !== server }, check.server_type, false, taskId = taskId)

    /** Where the sign-in was opened from (-1: not set). */
    fun getFrom(): Int = from
}
