/*
 * Shows an agent protocol guide screen. It reads the account id, email, source code and push
 * extras from its intent, then either hands off to goToMailPlugin or adds a guide fragment. The
 * companion factories fill those extras. createSchemaIntent uses source 6 and createPushIntent
 * uses source 4; these two sources get the cover-page and push handling in initFragment and a tab
 * switch in onFinish. onCreate must run initFragment before reading from, and onDestroy detaches
 * the screen from AgentLoginHelper.
 */
package com.tencent.qqmail.account.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.qqmail.account.fragment.AgentProtocolGuideFragment
import com.tencent.qqmail.account.fragment.NewCorpAgentGuideFragment
import com.tencent.qqmail.account.fragment.ProtocolFragment
import com.tencent.qqmail.account.fragment.QQLoginHelper
import com.tencent.qqmail.account.helper.OldPluginHelper
import com.tencent.qqmail.account.model.LoginPushHelper
import com.tencent.qqmail.account.viewmodel.AgentProtocolViewModel
import com.tencent.qqmail.fragment.base.BaseFragmentActivity
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.protocol.MailUtil
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.mailplugin.MailPluginManager
import unnamed.AccountManager
import unnamed.ActivityStack
import unnamed.AgentLoginHelper
import unnamed.AnimRes
import unnamed.IdRes3
import unnamed.MailStatReporter
import unnamed.MailTipMessageBuilder
import unnamed.ThemeManager

class LoginAgentProtocolActivity : BaseFragmentActivity() {
    /**
     * These fields are filled from the intent in initFragment and hold these defaults until then.
     */
    private var accountId = 0
    private var email = ""
    private var from = 0
    private var fakeMailId = ""
    private var action = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragment()
        // This check relies on initFragment having set from. An early return there still leaves
        // from set, so attachment can happen even after a plugin hand-off.
        if (AgentProtocolViewModel.isOpenMailTabFrom(from)) {
            AgentLoginHelper.getInstance().attachActivity(activity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to QQLoginHelper after the base handling.
        QQLoginHelper.onActivityResult(requestCode, resultCode, data)
    }

    fun initFragment() {
        accountId = intent.getIntExtra("accountid", 0)
        email = intent.getStringExtra("init_email") ?: ""
        // Without an arg_from extra the source defaults to 1, which together with guide type 3 or
        // 4 selects NewCorpAgentGuideFragment below.
        from = intent.getIntExtra("arg_from", 1)
        if (from == 17) {
            overridePendingTransition(AnimRes.stay, AnimRes.stay)
        } else if (AgentProtocolViewModel.isSyncFrom(from) || AgentProtocolViewModel.isOpenMailTabFrom(from)) {
            overridePendingTransition(AnimRes.enter, AnimRes.stay)
        }
        // source handed to the guide fragment; a push with the account action replaces it
        var fragmentFrom = from
        fakeMailId = intent.getStringExtra(ARG_FAKEMAILID) ?: ""
        action = intent.getStringExtra(ARG_ACTION) ?: ""

        val accountKey = AccountManager.getInstance().getAccountKey(accountId)
        // For the schema source, when the account has the cover page, control passes to the plugin
        // and returns without adding any fragment.
        if (from == 6) {
            val b = OldPluginHelper.isCoverPageForWeCom(accountId)
            QMLog.log(4, BaseFragmentActivity.TAG, "initFragment FROM_SCHEMA isCoverPage=$b")
            if (b) {
                goToMailPlugin()
                return
            }
        } else if (from == 4) {
            // A push without a fake mail id gets the same cover-page check as the schema source.
            if (fakeMailId.isEmpty()) {
                val b = OldPluginHelper.isCoverPageForWeCom(accountId)
                QMLog.log(4, BaseFragmentActivity.TAG, "initFragment frompush isCoverPage=$b")
                if (b) {
                    goToMailPlugin()
                    return
                }
            } else {
                if (fakeMailId == LoginPushHelper.pushFakeMailId) {

                    // This is the hand-off flag. Only the account action can clear it, by
                    // requiring a missing account or a probational address. Execution continues to
                    // the fragment setup whether or not goToMailPlugin runs.
                    var b = true
                    if (action.isEmpty()) {
                        MailStatReporter.report("Mail_top_colleague_push_click")
                    } else if (action == LoginPushHelper.aliasNewMailAction) {
                        MailStatReporter.report("MailTab_aliasNewMail_AppPush_click")
                    } else if (action == LoginPushHelper.allNotificationAction) {
                        MailStatReporter.report("MailTab_AllNotification_AppPush_click")
                    } else if (action == LoginPushHelper.registerRecallAction) {
                        QMLog.log(4, BaseFragmentActivity.TAG, " receive push with action ${LoginPushHelper.registerRecallAction}")
                        MailStatReporter.report("RegisterRecall_push_click")
                    } else if (action == LoginPushHelper.accountAction) {
                        val account = AccountManager.getInstance().accountStore.getAccount(accountId)
                        b = account == null || MailUtil.isProbationalMail(account.emailAddress)
                        // The guide fragment receives source 9 instead of the push source.
                        fragmentFrom = 9
                    } else if (action == LoginPushHelper.guessAliasNewMailAction) {
                        MailStatReporter.report("MailTab_GuessAliasNewMail_AppPush_click")
                    }
                    // This event is reported for every action, including an empty one, in addition
                    // to the per-action events above.
                    MailStatReporter.reportWithParam("fakemail_push_click", action)
                    if (b) {
                        goToMailPlugin()
                    }
                } else {
                    // Any other fake mail is marked read before the guide type check.
                    MailPluginManager.setFakeMailUnread(false, fakeMailId)
                    val useWeCom = QMSettingManager.sharedInstance().getUseWeCom(accountKey)
                    val guidetype = QMSettingManager.sharedInstance().getAgentProtocolGuideType(accountKey)
                    QMLog.log(4, BaseFragmentActivity.TAG, "initFragment frompush useWeCom=$useWeCom guidetype=${guidetype} ")
                    // Only when getUseWeCom is false and the guide type is 1 is the guide skipped;
                    // every other case falls through to it.
                    if (!useWeCom) {
                        if (guidetype == 1) {
                            goToMailPlugin()
                            return
                        }
                    }
                }
            }
        }

        val guidetype = QMSettingManager.sharedInstance().getAgentProtocolGuideType(accountKey)
        // For example, from 1 with guide type 4 gives NewCorpAgentGuideFragment(accountId, 4),
        // while from 4 with the account action gives AgentProtocolGuideFragment with source 9.
        val fragment: ProtocolFragment = if (from == 1
                && (guidetype == 4 || guidetype == 3)) {
            NewCorpAgentGuideFragment(accountId, guidetype)
        } else {
            val useOldOAuth = intent.getBooleanExtra("arg_use_oauth", false)
            AgentProtocolGuideFragment(accountId, email, fragmentFrom, useOldOAuth)
        }
        // Replaces whatever fragment occupies layoutId and tags the new one with its simple class
        // name.
        supportFragmentManager.beginTransaction()
                .replace(layoutId, fragment, fragment.javaClass.simpleName)
                .commit()

        // This runs after the commit and for any source, since action is read from every intent; a
        // missing url is saved as an empty string.
        if (action == LoginPushHelper.registerRecallAction || action == LoginPushHelper.secondLoginAction) {
            val url = intent.getStringExtra(ARG_URL)
            LoginPushHelper.saveLoginPushUrl(url ?: "", action)
        }
    }

    override fun onFinish() {
        super.onFinish()
        // Called before the exit animation override, and only sources 4 and 6 lead to a tab
        // switch.
        changeToMailPluginTab()
        if (AgentProtocolViewModel.isSyncFrom(from) || AgentProtocolViewModel.isOpenMailTabFrom(from)) {
            overridePendingTransition(AnimRes.stay, AnimRes.exit)
        }
    }

    fun changeToMailPluginTab() {
        if (from == 4 || from == 6) {
            // The main activity intent is started only when the mail plugin tab is not already
            // showing.
            if (!ActivityStack.getInstance().isMailPluginTab) {
                QMLog.log(4, "MailFragmentActivity", "changeToMailPluginTab")
                val intent = MailTipMessageBuilder.getMainActivityIntent(false, false, 6)
                WwUtil.startActivityDefault(intent)
            }
        }
    }

    override val layoutId: Int
        get() = IdRes3.fragmentContainer

    override val themeStyle: Int
        get() = ThemeManager.getInstance().themeResId

    override fun onDestroy() {
        // Clears the activity reference first, then reports -1 with an empty message to any
        // pending callback and drops the listener, all before the base teardown.
        AgentLoginHelper.getInstance().activity = null
        AgentLoginHelper.getInstance().callback?.onResult(-1, "")
        AgentLoginHelper.getInstance().setLoginListener(null)
        super.onDestroy()
    }

    companion object {
        const val ARG_ACTION = "action"

        /**
         * Schema entry uses source 6, and a null email is stored as an empty string.
         */
        fun createSchemaIntent(accountId: Int, email: String?): Intent {
            val intent = Intent(WwUtil.appContext, LoginAgentProtocolActivity::class.java)
            intent.putExtra("accountid", accountId)
            intent.putExtra("init_email", email ?: "")
            intent.putExtra("arg_from", 6)
            return intent
        }

        /**
         * Push entry uses source 4. A null fake mail id is stored as an empty string, so the
         * isEmpty check in initFragment takes the cover-page path.
         */
        @JvmStatic
        fun createPushIntent(accountId: Int, fakeMailId: String?): Intent {
            val intent = Intent(WwUtil.appContext, LoginAgentProtocolActivity::class.java)
            intent.putExtra("accountid", accountId)
            // Uses the same key as ARG_FAKEMAILID, which initFragment reads back.
            intent.putExtra("fakemailid", fakeMailId ?: "")
            intent.putExtra("arg_from", 4)
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, accountid: Int, from: Int): Intent {
            val intent = Intent(context, LoginAgentProtocolActivity::class.java)
            intent.putExtra("accountid", accountid)
            intent.putExtra("arg_from", from)
            return intent
        }

        /**
         * Also stores the nick under the key that ARG_NICK names.
         */
        @JvmStatic
        fun createIntentWithNick(context: Context, accountid: Int, from: Int, email: String, nick: String): Intent {
            val intent = Intent(context, LoginAgentProtocolActivity::class.java)
            intent.putExtra("accountid", accountid)
            intent.putExtra("arg_from", from)
            intent.putExtra("init_email", email)
            intent.putExtra("nick", nick)
            return intent
        }

        @JvmStatic
        fun createIntentWithEmail(context: Context, accountId: Int, email: String, from: Int): Intent {
            val intent = Intent(context, LoginAgentProtocolActivity::class.java)
            intent.putExtra("accountid", accountId)
            intent.putExtra("init_email", email)
            intent.putExtra("arg_from", from)
            return intent
        }

        /**
         * This is the only factory that sets arg_use_oauth, which the AgentProtocolGuideFragment
         * branch passes on; intents from the other factories read it as false.
         */
        @JvmStatic
        fun createIntentWithOAuth(context: Context, accountId: Int, email: String, from: Int, useOAuth: Boolean): Intent {
            val intent = Intent(context, LoginAgentProtocolActivity::class.java)
            intent.putExtra("accountid", accountId)
            intent.putExtra("init_email", email)
            intent.putExtra("arg_from", from)
            intent.putExtra("arg_use_oauth", useOAuth)
            return intent
        }

        const val ARG_URL = "url"
        const val ARG_NICK = "nick"
        const val ARG_FAKEMAILID = "fakemailid"
    }
}
