/*
 * Hosts the mail tab and chooses which child fragment it shows from account, login and
 * corporate-mail state. initializeFragment picks the first child. After that, refreshFragment runs
 * on lifecycle callbacks and on four watchers that post it through BackgroundExecutor; it loads
 * login user info and then does one of two things. While corp mail is still initialising, it polls
 * through scheduleCorpInitCheck and CorpInitCheckCallback; otherwise it asks decideFragment for a
 * target and replaces the current child only when the class differs. accountListChanged is set by
 * the account-list watcher and consumed once by decideFragment, and pendingCheckRunnable is shared
 * with CorpInitCheckCallback, which reposts it.
 */
package com.tencent.wework.mailplugin

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.tencent.qqmail.account.fragment.AgentProtocolGuideFragment
import com.tencent.qqmail.account.fragment.CorpInitLoadingMailFragment
import com.tencent.qqmail.account.fragment.FolderLoadingFragment
import com.tencent.qqmail.account.fragment.LoginAccountFragment
import com.tencent.qqmail.account.fragment.MailNotSupportFragment
import com.tencent.qqmail.account.fragment.ProtocolFragment
import com.tencent.qqmail.account.helper.OldPluginHelper
import com.tencent.qqmail.account.model.AccountType
import com.tencent.qqmail.fragment.base.BaseFragment
import com.tencent.qqmail.fragment.base.MailPluginBaseFragment
import com.tencent.qqmail.fragment.base.MailTabActivity
import com.tencent.qqmail.maillist.fragment.AccountSettingFragment
import com.tencent.qqmail.maillist.fragment.MailListFragment
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.model.mail.watcher.AccountListChangeWatcher
import com.tencent.qqmail.model.mail.watcher.AccountStateWatcher
import com.tencent.qqmail.model.mail.watcher.DefaultMailWatcher
import com.tencent.qqmail.model.mail.watcher.MailPluginFragmentWatcher
import com.tencent.qqmail.protocol.MailUtil
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.api.model.IUser
import com.tencent.wework.login.api.UserInfoModel
import moai.core.watcher.Watchers
import unnamed.ActivityStack
import unnamed.AgentProtocolHelper
import unnamed.AnimResources
import unnamed.AccountManager
import unnamed.AccountManager3
import unnamed.BackgroundExecutor
import unnamed.BizMailAccount
import unnamed.BizMailLoginResult
import unnamed.CalendarHelper
import unnamed.ColorRes5
import unnamed.CorpManager
import unnamed.CorpMailProvider
import unnamed.LoginDialogs
import unnamed.MailAccount
import unnamed.MailStatReporter
import unnamed.MailTabHelper
import unnamed.NoticeDialogs
import unnamed.ShakeUtil
import unnamed.StringRes7
import unnamed.StringUtils2
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.UserInfoProvider

class MailPluginFragment : MailPluginBaseFragment() {
    /**
     * Set by scheduleCorpInitCheck and reposted by CorpInitCheckCallback. While it is non-null,
     * refreshFragment's polling branch returns without scheduling another check.
     */
    internal var pendingCheckRunnable: Runnable? = null

    fun setAccountListChanged(p: Boolean) {
        this.accountListChanged = p
    }

    /**
     * One-shot flag set only for changes to the default account. decideFragment clears it the
     * first time that its empty-default-mail branch does not apply, and then routes to folder
     * loading when logged in, or to login otherwise.
     */
    private var accountListChanged = false
    /**
     * Lets the onResume callback report the tab-click statistic only once per fragment instance.
     * It is cleared on first use and is never set back to true in this class.
     */
    private var isRefreshEnabled = true

    /**
     * refreshFragment's non-polling branch notifies this with the child that was current before
     * any replacement, not with the new fragment.
     */
    interface FragmentCallback {
        fun onFragmentReady(fragment: Fragment?)
    }

    /**
     * Each watcher below only logs and posts refreshFragment() through BackgroundExecutor instead
     * of calling it inline. As a result, the fragment choice is always recomputed from the state
     * at the moment the posted task runs.
     */
    private val defaultMailWatcher: DefaultMailWatcher = object : DefaultMailWatcher {
        override fun onDefaultMailChanged(oldDefaultMail: String?, newDefaultMail: String?) {
            QMLog.i(TAG, " onDefaultMailChanged $oldDefaultMail $newDefaultMail")
            BackgroundExecutor.post(Runnable {
                refreshFragment()
            })
        }
    }

    private val accountListChangeWatcher: AccountListChangeWatcher =
        object : AccountListChangeWatcher {
            override fun onChange(vid: Long, nowRefresh: Boolean) {
                QMLog.log(Log.INFO, TAG, "accountListChangeWatcher: $vid")
                // Only the default account, as returned by getDefaultVid(0), counts. The flag is
                // set even when nowRefresh is false, so the next refresh from any other trigger
                // still acts on it.
                if (vid == AccountManager.getInstance().getDefaultVid(0)) {
                    setAccountListChanged(true)
                    if (nowRefresh) {
                        BackgroundExecutor.post(Runnable {
                            refreshFragment()
                        })
                    }
                }
            }
        }

    private val accountStateWatcher: AccountStateWatcher = object : AccountStateWatcher {
        override fun onStateChange(accountId: Int, state: Int, tips: String?) {
            QMLog.log(
                Log.INFO, TAG, "account state change, accountId: $accountId"
                        + ", state: " + state + ", tips: " + tips
            )
            BackgroundExecutor.post {
                refreshFragment()
            }
        }
    }

    private val mailPluginFragmentWatcher: MailPluginFragmentWatcher =
        object : MailPluginFragmentWatcher {
            override fun onCheck() {
                QMLog.log(Log.INFO, TAG, "refreshFragment mailPluginFragmentWatcher")
                BackgroundExecutor.post {
                    refreshFragment()
                }
            }
        }

    /**
     * Opens folders for the saved default mail account. If the main account is Google-protocol but
     * CorpMailProvider reports that only protocol mail is available, biz mail state is reset and
     * vid 0 is passed instead. first_inbox_all is always set to true.
     */
    private fun createFolderLoadingFragment(): FolderLoadingFragment {
        var vid = QMSettingManager.sharedInstance().getDefaultMailAccountID()
        val accountList = AccountManager.getInstance().getAccountList()
        val mainAccount = accountList.getMainAccount()
        if (mainAccount != null && mainAccount.isGoogleProtocol() && CorpMailProvider.isOnlyProtocalMailAvailable()) {
            CorpMailProvider.resetBizMail()
            QMLog.log(Log.INFO, TAG, "bizMail exist, but not can use")
            vid = 0
        }
        val fragment = FolderLoadingFragment(vid)
        val bundle = Bundle()
        bundle.putBoolean("first_inbox_all", true)
        fragment.setArguments(bundle)
        return fragment
    }

    fun refreshFragment(callback: FragmentCallback? = null) {
        // Keyed by this instance's hashCode. While a shake is reported, the refresh is dropped
        // rather than deferred, and callback is never notified.
        if (ShakeUtil.isInShake(hashCode())) {
            QMLog.log(Log.INFO, TAG, "refreshFragment in shake")
            return
        }

        QMLog.log(Log.INFO, TAG, "refreshFragment")
        // The decision runs inside the user-info callback, so it reads account and corp state only
        // after the login user info has been loaded.
        AccountManager3.getInstance()
            .getLoginUserInfoV2(object : UserInfoModel.UserInfoCallback {
                override fun onUserInfoLoaded(user: IUser?, model: UserInfoModel?) {
                    QMLog.log(Log.INFO, TAG, "refreshLoginUser")
                    // Polling condition: the network is connected, the default mail is not logged
                    // in, corp is initialising and auto-login is not yet possible. For example,
                    // when offline the else branch runs even during initialisation.
                    // initializeFragment tests the negation of this same condition, so both must
                    // change together.
                    if (QMNetworkUtils.isNetworkConnected() && !MailUtil.isDefaultMailLogin() && MailUtil.isCorpInitialising() && !MailUtil.canAutoLogin()) {
                        QMLog.log(
                            Log.INFO,
                            TAG,
                            "refreshFragment createCorpInitCheckRunnable, no defaultMail"
                        )
                        // When a check runnable already exists, nothing is scheduled and callback
                        // is not invoked on this path.
                        if (pendingCheckRunnable != null) return
                        scheduleCorpInitCheck(callback)
                    } else {
                        QMLog.log(Log.INFO, TAG, "refreshFragment MailUtil.isCorpInitialising = false")
                        refreshMailStatus()
                        // Both early returns leave the current child unchanged and also skip the
                        // callback.
                        val oldFragment = getCurrentFragment() ?: return
                        val newFragment = decideFragment(oldFragment) ?: return
                        QMLog.log(Log.INFO, TAG, "refreshFragment newFragment:$newFragment")
                        // Only a class change triggers replaceFragment. A fresh instance of the
                        // same class returned by decideFragment is discarded, so the child that is
                        // already shown keeps its state.
                        if (newFragment.javaClass != oldFragment.javaClass) {
                            oldFragment.replaceFragment(newFragment)
                            QMLog.log(Log.INFO, TAG, "replace new fragment $newFragment")
                        }
                        callback?.onFragmentReady(oldFragment)
                    }
                }
            }, true)
    }

    /**
     * Builds a runnable that reloads user info without a forced refresh and hands the result to
     * CorpInitCheckCallback. It stores the runnable in pendingCheckRunnable so the callback can
     * repost the same object, then posts it with a 3000 delay.
     */
    private fun scheduleCorpInitCheck(callback: FragmentCallback?) {
        pendingCheckRunnable = Runnable {
            AccountManager3.getInstance().getLoginUserInfoNoforceRefreshV2(
                CorpInitCheckCallback(this, callback), true
            )
        }
        BackgroundExecutor.postDelayed(pendingCheckRunnable!!, 3000)
    }

    /**
     * Only writes the status log before decideFragment runs.
     */
    private fun refreshMailStatus() {
        logMailStatusInfo()
    }

    /**
     * Reached from onHiddenChanged when the main account is Google-protocol but biz mail is no
     * longer available. Biz mail is reset before the refresh so that decideFragment sees the reset
     * state. The logs afterwards only record whether protocol mail remains as a fallback.
     */
    private fun handleBizMailExpired() {
        CorpMailProvider.resetBizMail()
        refreshFragment()
        if (CorpMailProvider.isProtocolMailAvailable()) {
            QMLog.log(Log.INFO, TAG, "current bizMail expired, use protocolMail")
        } else {
            QMLog.log(
                Log.INFO,
                TAG,
                "current bizMail expired, use forbidden page, next login not mail tab"
            )
        }
    }

    /**
     * Shows the loading tip and starts MailPluginManager's auto-login, then hides the tip in the
     * result lambda whatever the outcome.
     */
    private fun loginWithBizMail() {
        getLoadingTips().showLoading(WwUtil.getString(StringRes7.login_loading))
        MailPluginManager.instance.gotoAutoLogin({ result: BizMailLoginResult ->
            getLoadingTips().hide()
            // Code 0 is the only success value. Success makes the vid from getDefaultVid(0) the
            // default and switches to it, while any other code falls back to refreshFragment().
            if (result.code == 0) {
                QMLog.log(
                    Log.INFO,
                    TAG,
                    "current protocolMail expired, use bizMail, autoLogin success"
                )
                val vid = AccountManager.getInstance().getDefaultVid(0)
                AccountManager.getInstance().setDefaultVid(vid)
                AccountManager.getInstance().switchAccount(vid, true)
            } else {
                QMLog.log(
                    Log.WARN,
                    TAG,
                    "current protocolMail expired, use bizMail, autoLogin fail"
                )
                refreshFragment()
            }
        })
    }

    /**
     * Picks the first child. While the polling condition holds, it returns
     * CorpInitLoadingMailFragment before any account check. Otherwise it repairs an invalid
     * default account and chooses by main account and biz mail state. With biz mail available and
     * a missing or non-Google-protocol main account, it returns exmail login. Any other main
     * account goes to folder loading. With no main account and only protocol mail, it resets biz
     * mail and loads vid 0; in all remaining cases it returns exmail login.
     */
    override fun initializeFragment(): BaseFragment? {
        CorpMailProvider.refreshState()
        QMLog.log(Log.INFO, TAG, "initializeFragment $this")
        if (!(QMNetworkUtils.isNetworkConnected() && !MailUtil.isDefaultMailLogin() && MailUtil.isCorpInitialising() && !MailUtil.canAutoLogin())) {
            logMailStatusInfo()
            restoreDefaultAccountIfInvalid()
        } else {
            return CorpInitLoadingMailFragment()
        }
        val mainAccount = AccountManager.getInstance().getAccountList().getMainAccount()
        val bizMailAvailable = CorpMailProvider.isBizMailAvailable()
        val isBizMail: Boolean =
            if (mainAccount == null) false else mainAccount.isGoogleProtocol()
        QMLog.log(
            Log.INFO,
            TAG,
            "mainAccount:" + mainAccount?.getId() + "  isBizMailAvailable:"
                    + bizMailAvailable + "  isBizMail:" + isBizMail
        )
        // Example: the main account exists but is not Google-protocol, and biz mail is available,
        // so exmail login is shown even though an account exists.
        if (!isBizMail && bizMailAvailable) {
            return LoginAccountFragment(AccountType.exmail)
        }
        return if (mainAccount != null) {
            createFolderLoadingFragment()
        } else if (CorpMailProvider.isOnlyProtocalMailAvailable()) {
            CorpMailProvider.resetBizMail()
            FolderLoadingFragment(0)
        } else {
            LoginAccountFragment(AccountType.exmail)
        }
    }

    /**
     * The enter animation is applied only inside MailTabActivity. A user-info load starts with no
     * callback, and the four watchers are passed to Watchers.c with true. onDestroy repeats those
     * calls with false for the same watcher objects.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActivity() is MailTabActivity) {
            overrideEnterAnim(AnimResources.fragment_enter)
        }
        updateWindowStyle(false)
        MailUtil.refreshEmailEditable()
        AccountManager3.getInstance().getLoginUserInfoV2(null, true)
        Watchers.c(accountStateWatcher, true)
        Watchers.c(mailPluginFragmentWatcher, true)
        Watchers.c(accountListChangeWatcher, true)
        Watchers.c(defaultMailWatcher, true)
        MailTabHelper.refresh()
    }

    /**
     * Unlike the plain LoginAccountFragment instances built elsewhere here, this one carries
     * arg_reset_default_email = true. decideFragment uses it for the logged-out and
     * account-list-change cases.
     */
    fun createLoginAccountFragment(): BaseFragment {
        val fragment = LoginAccountFragment(AccountType.exmail)
        val bundle = Bundle()
        bundle.putBoolean("arg_reset_default_email", true)
        fragment.setArguments(bundle)
        return fragment
    }

    override fun onDestroy() {
        super.onDestroy()
        Watchers.c(accountStateWatcher, false)
        Watchers.c(mailPluginFragmentWatcher, false)
        Watchers.c(accountListChangeWatcher, false)
        Watchers.c(defaultMailWatcher, false)
    }

    /**
     * Paints the window background only when becoming visible while attached to an activity.
     * Hiding leaves the colour as it was.
     */
    private fun updateWindowStyle(hidden: Boolean) {
        if (!hidden && getActivity() != null) {
            WwUtil.setWindowColor(getActivity()?.getWindow(), WwUtil.getColor(ColorRes5.window_background))
        }
    }

    /**
     * On becoming visible, it first reconciles biz mail with the main account. A missing or
     * non-Google-protocol main account with biz mail available triggers loginWithBizMail. A
     * Google-protocol main account without biz mail goes through handleBizMailExpired. Only when
     * neither case applies does the normal refresh run here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        QMLog.log(Log.INFO, TAG, "onHiddenChanged $hidden")
        updateWindowStyle(hidden)

        if (hidden) {
            hideFragment()
        } else {
            CorpMailProvider.refreshState()
            val mainAccount = AccountManager.getInstance().getAccountList().getMainAccount()
            if ((mainAccount == null || !mainAccount.isGoogleProtocol()) && CorpMailProvider.isBizMailAvailable()) {
                QMLog.log(Log.INFO, TAG, "current protocolMail, bizMail is available")
                loginWithBizMail()
                return
            }
            if (mainAccount != null && mainAccount.isGoogleProtocol() && !CorpMailProvider.isBizMailAvailable()) {
                handleBizMailExpired()
                return
            }
            // hidden is always false on this path, because this branch only runs when hidden is
            // false.
            refreshFragment(HiddenRefreshCallback(hidden))
        }
    }

    /**
     * Inside MailTabActivity, pausing is treated as being hidden, so hideFragment runs through
     * onHiddenChanged(true).
     */
    override fun onPause() {
        super.onPause()
        if (getActivity() is MailTabActivity) {
            onHiddenChanged(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The default account id is read once, before the refresh. Both the tab-click statistic
        // and the pending notice use this value, even if the refresh later changes the default.
        val selectedAccountId = QMSettingManager.sharedInstance().getDefaultMailAccountID()
        // The unread count is cleared only when the mail plugin tab is active and at least one
        // account exists.
        if (ActivityStack.getInstance().isMailPluginTab() && AccountManager.getInstance().getAccountList()
                .hasAccount()
        ) {
            QMLog.log(
                Log.INFO,
                TAG,
                " clear unread count when mail plugin fragment on resume"
            )
            MailPluginUnreadHelper.clearUnreadCount()
        }
        refreshFragment(object : FragmentCallback {
            override fun onFragmentReady(fragment: Fragment?) {
                // Reports one statistic per instance, with biz mail accounts and other accounts
                // counted apart. The flag is cleared before the lookup, so if the selected id has
                // no account, the report for this instance is lost.
                if (!isRefreshEnabled) return
                isRefreshEnabled = false
                val acct =
                    AccountManager.getInstance().getAccountList().getAccountById(selectedAccountId) ?: return
                if (acct is BizMailAccount) {
                    MailStatReporter.report("Bussinessmailbox_bussiness_tabclick")
                } else {
                    MailStatReporter.report("Bussinessmailbox_member_tabclick")
                }
            }
        })
        val mgr = AgentProtocolHelper
        val notice = mgr.getPendingNotice(selectedAccountId)
        // The notice is cleared before the alert is shown, so a later resume does not show it
        // again.
        if (notice.isNotEmpty()) {
            mgr.clearPendingNotice(selectedAccountId)
            NoticeDialogs.showAlert(requireActivity(), "", notice)
        }
    }

    override fun onStop() {
        super.onStop()
        // Records the status snapshot each time the fragment stops.
        logMailStatusInfo()
    }

    override fun showFragment() {
        super.showFragment()
        // Refreshes the tab helper again, as onCreate does, every time the fragment is shown.
        MailTabHelper.refresh()
    }

    override fun onTPFEvent(evt: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, evt)
    }

    /**
     * Builds a multi-line snapshot of default mail, corp mail, calendar-helper and modification
     * flags, and writes it to the log. It is called from refreshMailStatus, initializeFragment and
     * onStop.
     */
    private fun logMailStatusInfo() {
        val txt = """
            defaultAlias: ${MailUtil.getDefaultMail()},
            defaultMailLogined: ${MailUtil.isDefaultMailLogin()}
            defaultCorpMail:${CorpMailProvider.getCorpDefaultMail()},
            isCancel:${CalendarHelper.getInstance().isCorpMailCanceled()},
            isCorpAvailabel:${CalendarHelper.getInstance().isCorpMailAvailabel()},
            isCorpMail:${CalendarHelper.getInstance().isCorpMail()},
            isMailValid:${CalendarHelper.getInstance().isMailValid()},
            isMailDisableEdit: ${MailUtil.shouldInterruptMailModify()}
            shouldInterruptMailModify:${CorpManager.getInstance().shouldInterruptMailModify()}
            bizuin: ${UserInfoProvider.getInstance().getUserInfo().bizuin}
        """.trimIndent()
        QMLog.log(Log.INFO, TAG, "mailStatusInfo: $txt")
    }

    /**
     * Looks for an account whose id equals the saved default id. If none matches and
     * getFirstAccountId() is non-zero, that id becomes the default. Example: the default is 7 and
     * the accounts have ids 3 and 5; if the first id is 3, the default becomes 3. When the first
     * id is 0, nothing changes.
     */
    private fun restoreDefaultAccountIfInvalid() {
        val defID = QMSettingManager.sharedInstance().getDefaultMailAccountID()
        val list = AccountManager.getInstance().getAccountList()
        var validAccount = false
        for (vid in list) {
            if (defID == vid.getId()) {
                validAccount = true
            }
        }
        if (!validAccount && list.getFirstAccountId() != 0) {
            QMLog.log(
                Log.INFO,
                TAG,
                "find InValid accountid $defID,restore to ${list.getFirstAccountId()}"
            )
            AccountManager.getInstance().setDefaultAccountId(list.getFirstAccountId())
        }
    }

    /**
     * Returns the child that should be shown, where returning currentFragment means keeping it.
     * The rule groups are tried in priority order: empty default mail with interrupted
     * modification, then the one-shot account-list change, then not logged in, then logged-in
     * main-account checks. Any group that does not return falls through to the final
     * account-mismatch pass. It can also change the default account, and can remove an account, as
     * side effects.
     */
    fun decideFragment(
        currentFragment: BaseFragment
    ): BaseFragment? {
        // Read before restoreDefaultAccountIfInvalid, which may change the saved default
        // afterwards.
        val mainAccount = AccountManager.getInstance().getAccountList().getMainAccount()

        restoreDefaultAccountIfInvalid()

        val isMailLogin: Boolean = MailUtil.isDefaultMailLogin()

        QMLog.log(
            Log.INFO, TAG, "main account:"
                    + mainAccount?.getEmailAddress() + "  id:"
                    + mainAccount?.getId() + " isMailLogin:"
                    + isMailLogin + "  currentFragment:"
                    + currentFragment
        )

        // While this branch applies, accountListChanged is neither consumed nor cleared.
        if (StringUtils2.isEmpty(MailUtil.getDefaultMail()) && MailUtil.shouldInterruptMailModify()) {
            val isOnlyProtocalMailAvailable =
                CorpMailProvider.isOnlyProtocalMailAvailable()
            QMLog.log(
                Log.INFO, TAG, " isOnlyProtocalMailAvailable:"
                        + isOnlyProtocalMailAvailable
            )
            // When only protocol mail is available, certain children are left alone: account
            // settings, the agent protocol guide, or a mail list of a protocol-login account.
            // Every other child goes to folder loading. When protocol mail is not the only option,
            // MailNotSupportFragment is used instead, unless it is already shown.
            if (isOnlyProtocalMailAvailable == true) {
                val isOnlyProtocolAccountList = currentFragment is MailListFragment &&
                        MailUtil.isLoginProtocolAccount(
                            (currentFragment as MailListFragment).getAccountId()
                        )

                if ((currentFragment !is AccountSettingFragment
                            && currentFragment !is AgentProtocolGuideFragment
                            && !isOnlyProtocolAccountList)
                ) {
                    QMLog.log(
                        Log.INFO,
                        TAG,
                        "MailUtil.getDefaultMail() is null ,need to go FolderLoadingFragment"
                    )
                    return createFolderLoadingFragment()
                }
            } else if (currentFragment !is MailNotSupportFragment) {
                QMLog.log(
                    Log.INFO,
                    TAG,
                    "email is invalid, go to MailNotSupportFragment"
                )
                return MailNotSupportFragment()
            }
        } else if (accountListChanged) {
            // Cleared before branching, so the change is acted on once even when no new fragment
            // is returned.
            accountListChanged = false
            if (isMailLogin) {
                QMLog.log(
                    Log.INFO, TAG,
                    "accountListChange change ,need to go FolderLoadingFragment"
                )
                return createFolderLoadingFragment()
            } else if (currentFragment !is LoginAccountFragment) {
                QMLog.log(
                    Log.INFO, TAG,
                    "accountListChange change, go to LoginAccountFragment " + MailUtil.getDefaultMail()
                )
                return createLoginAccountFragment()
            }
        } else if (!isMailLogin) {
            // A ProtocolFragment with account id 0 is kept while logged out. Any other child apart
            // from the login page goes to login with the reset flag.
            if (currentFragment is ProtocolFragment && currentFragment?.getAccountId() == 0) {
                QMLog.log(
                    Log.INFO, TAG,
                    "in ProtocolFragment,no account " + MailUtil.getDefaultMail()
                )
                return currentFragment
            }
            if (currentFragment !is LoginAccountFragment) {
                QMLog.log(
                    Log.INFO, TAG,
                    "email config isChange, go to LoginAccountFragment " + MailUtil.getDefaultMail()
                )
                return createLoginAccountFragment()
            }
        } else {
            // When no main account exists, this group does nothing and the final pass decides.
            if (mainAccount != null) {
                // The first account in the multi-main list whose id differs from the main
                // account's, or null if there is none.
                val secondAcc: MailAccount? =
                    AccountManager.getInstance().getAccountList().getMultiMainAccountList().firstOrNull { it.getId() != mainAccount.getId() }

                // -11：账号已被删除
                if (mainAccount.getInvalid() == -11) {
                    QMLog.log(Log.INFO, TAG, "email is delete,go to LoginAccountFragment")
                    // The alert and the removal happen every time this branch runs, including when
                    // the login page is already current and currentFragment is returned. The
                    // removal targets getDefaultVid(0) rather than mainAccount's id.
                    LoginDialogs.showAlert(
                        activity,
                        "",
                        String.format(
                            getString(StringRes7.account_deleted_detail),
                            mainAccount.getEmailAddress()
                        )
                    )
                    AccountManager.getInstance()
                        .removeAccount(AccountManager.getInstance().getDefaultVid(0))

                    if (currentFragment !is LoginAccountFragment) {
                        return LoginAccountFragment()
                    }
                } else {
                    // Loading, login and not-supported children move to folder loading only when
                    // getInvalid() returns 0. Any other value continues to the auth-error checks
                    // below.
                    if ((currentFragment == null || currentFragment is CorpInitLoadingMailFragment
                                || (currentFragment is LoginAccountFragment)
                                || (currentFragment is MailNotSupportFragment))
                        && mainAccount.getInvalid() == 0
                    ) {
                        val acct = AccountManager.getInstance().getAccountList()
                            .getCurrentAccount()
                        acct!!.getId()
                        QMLog.log(
                            Log.INFO, TAG,
                            "email is login, go to FolderLoadingFragment"
                        )
                        return createFolderLoadingFragment()
                    }
                    // A main account with an auth error shows MailNotSupportFragment, unless the
                    // login or not-supported page is already current.
                    if (mainAccount.isAuthError()) {
                        if ((currentFragment !is LoginAccountFragment)
                            && (currentFragment !is MailNotSupportFragment)
                        ) {
                            QMLog.log(
                                Log.INFO, TAG,
                                "email is forbidden or delete, go to MailNotSupportFragment, status: " + mainAccount.getInvalid()
                            )
                            return MailNotSupportFragment()
                        }
                    } else if (secondAcc != null && secondAcc.isAuthError()
                        && (currentFragment is MailListFragment)
                        && (currentFragment as MailListFragment).isMultiAccount()
                    ) {
                        // Applies when a multi-account mail list is shown and the other account
                        // has an auth error. The saved default is set back to the main account's
                        // ids before its folders are reopened.
                        if (QMSettingManager.sharedInstance()
                                .getDefaultMailAccountID() != mainAccount.getId()
                        ) {
                            QMSettingManager.sharedInstance().setDefaultMailAccountID(
                                mainAccount.getWwVid(), mainAccount.getId()
                            )
                        }
                        // 另一个账号是禁用账号，之前的main账号就是要进入的账号
                        // 跳转到之前的账号
                        QMLog.log(
                            Log.INFO, TAG,
                            "second account is forbid,"
                                    + secondAcc.getEmailAddress() + " "
                                    + secondAcc.getInvalid()
                        )
                        return FolderLoadingFragment(mainAccount.getId())
                    } else if (OldPluginHelper.isCoverPageForWeCom(0)) {
                        // While the cover page applies, every child except ProtocolFragment goes
                        // to folder loading for the saved default account.
                        if (currentFragment !is ProtocolFragment) {
                            QMLog.log(
                                Log.INFO, TAG,
                                "need to go FolderLoadingFragment ,maybe in AgentProtocolGuideFragment "
                            )
                            return FolderLoadingFragment(
                                QMSettingManager.sharedInstance().getDefaultMailAccountID()
                            )
                        }
                    }
                }
            }
        }

        // Final pass: folders are reloaded for the saved default account in three cases. These are
        // a MailListFragment whose account is not logged in, and a ProtocolFragment or
        // AccountSettingFragment whose account id (0 when null) differs from the default. Example:
        // AccountSettingFragment for account 5 while the default is 8 returns
        // FolderLoadingFragment(8).
        if (((currentFragment is MailListFragment)
                    && !MailUtil.isLoginAccount((currentFragment as MailListFragment).getAccountId()))
            || ((currentFragment is ProtocolFragment && (currentFragment?.getAccountId()
                ?: 0) != QMSettingManager.sharedInstance().getDefaultMailAccountID()))
            || ((currentFragment is AccountSettingFragment && (currentFragment?.getAccountId()
                ?: 0) != QMSettingManager.sharedInstance().getDefaultMailAccountID()))
        ) {
            QMLog.log(
                Log.INFO,
                TAG,
                "need to go FolderLoadingFragment ,maybe account change "
            )
            return FolderLoadingFragment(
                QMSettingManager.sharedInstance().getDefaultMailAccountID()
            )
        } else if ((currentFragment is MailListFragment)
            && OldPluginHelper.isCoverPageForWeCom(0)
        ) {
            // A mail list that is still shown while the cover page applies also goes back to
            // folder loading.
            QMLog.log(
                Log.INFO, TAG,
                "need to go FolderLoadingFragment2 ,maybe in AgentProtocolGuideFragment "
            )
            return FolderLoadingFragment(
                QMSettingManager.sharedInstance().getDefaultMailAccountID()
            )
        }

        // No rule matched. refreshFragment sees the same class and does not replace anything.
        return currentFragment
    }

    companion object {
        /**
         * Also used by CorpInitCheckCallback, so both classes log under one tag.
         */
        internal const val TAG = "MailPluginFragment"
    }
}
