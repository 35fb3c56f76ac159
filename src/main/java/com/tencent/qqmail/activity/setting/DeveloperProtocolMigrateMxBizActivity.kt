/*
 * Developer screen that moves an MX mail account over through MailPluginManager.migrateToBiz.
 * Every setting is keyed by wwVid. selectMigrateAccount writes the chosen MX address and turns the
 * migration flag on in QMSettingManager and LoginManager, and resetMigrateSetting clears both.
 * startMigration passes the corp default address to migrateToBiz and reports success only for
 * result code 0. The one-key button runs reset, then account refresh, then, 2000 ms later,
 * selection, followed by migration only if an MX account was found.
 */
package com.tencent.qqmail.activity.setting

import android.os.Bundle
import android.widget.TextView
import com.tencent.mailplugin.qmui.layout.QMUIButton
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.mailplugin.MailPluginManager
import unnamed.AccountManager
import unnamed.AccountUtils
import unnamed.BackgroundExecutor
import unnamed.CorpMailProvider
import unnamed.IdRes3
import unnamed.LayoutRes3
import unnamed.LoginManager
import unnamed.MailAccount
import unnamed.StringRes7
import unnamed.ToastUtil

class DeveloperProtocolMigrateMxBizActivity : QMBaseActivity() {

    private lateinit var qmBaseView: QMBaseView
    /**
     * Fixed at construction from getWwVid(0); every setting this screen writes uses this key.
     */
    private var wwVid: Long = AccountManager.shareInstance().getWwVid(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setupTopBar()
        initDom()
    }

    fun initDom() {
        refreshMigrateTip()
        qmBaseView.findViewById<QMUIButton>(IdRes3.oneKeyMigrateButton).setOnClickListener {
            resetMigrateSetting()
            dispatchAccountRefresh()
            // Selection and migration run on BackgroundExecutor 2000 ms later, after the reset has
            // finished and the refresh tasks have been posted.
            BackgroundExecutor.postDelayed({
                // 选择迁移帐号
                val check = selectMigrateAccount()
                if (check) {
                    startMigration()           // 开始迁移
                }
            }, 2000); // 执行略有延时
        }

        qmBaseView.findViewById<QMUIButton>(IdRes3.resetMigrateButton).setOnClickListener {
            resetMigrateSetting()             // 重置
        }

        qmBaseView.findViewById<QMUIButton>(IdRes3.refreshAccountButton).setOnClickListener {
            dispatchAccountRefresh();
        }

        qmBaseView.findViewById<QMUIButton>(IdRes3.selectAccountButton).setOnClickListener {
            selectMigrateAccount()             // 选择迁移帐号
        }

        qmBaseView.findViewById<QMUIButton>(IdRes3.startMigrateButton).setOnClickListener {
            startMigration()                  // 开始迁移
        }
    }

    fun dispatchAccountRefresh() {
        val accountList = AccountManager.shareInstance().accountList
        // Only accounts whose isGoogleProtocol() is true are refreshed, each in its own background
        // task.
        accountList.forEach { v ->
            if (v.isGoogleProtocol()) {
                BackgroundExecutor.execute({
                    updateAccountState(v)
                })
            }
        }
    }

    fun startMigration() {
        getTips().showLoading(StringRes7.migrating)
        val corpMailAddress = CorpMailProvider.getCorpDefaultMail()

        // Any nonzero result.code shows the failure tip.
        MailPluginManager.migrateToBiz(corpMailAddress, false, false) { result ->
            if (result.code == 0) {
                getTips().showSuccess(StringRes7.migrateSuccess)
            } else {
                getTips().showError(StringRes7.migrateFailed)
            }
        }
    }

    fun resetMigrateSetting() {
        // The address is read before it is cleared, so setMxKeepFlag below turns the flag off for
        // the address that was set rather than for an empty string.
        val defaultMail = QMSettingManager.sharedInstance().getDevelopDefaultMail(wwVid)
        QMSettingManager.sharedInstance().setDevelopDefaultMail(wwVid, "") // 设置default mail
        QMSettingManager.sharedInstance().setDevelopMailMxToBiz(wwVid, false)         // 设置现网迁移开关

        QMSettingManager.sharedInstance()
        LoginManager.getInstance().setMxKeepFlag(wwVid, defaultMail, false)
    }

    fun selectMigrateAccount(): Boolean {
        val j = AccountManager.shareInstance().accountList
        // A null result means no MX account is logged in, and the toast asks the user to log in to
        // an external-domain mailbox first.
        var account = AccountUtils.findMxAccount(j, "")       // 获取 mx mail account
        if (account == null) {
            ToastUtil.showCenterToast("请先登陆一个外域邮箱")
            return false;
        }

        QMSettingManager.sharedInstance()
            .setDevelopDefaultMail(wwVid, account.email) // 设置default mail
        QMSettingManager.sharedInstance().setDevelopMailMxToBiz(wwVid, true)         // 设置迁移开关

        QMSettingManager.sharedInstance()
        LoginManager.getInstance().setMxKeepFlag(wwVid, account.email, true)

        // Updates the tip at once so the screen shows the newly chosen address.
        refreshMigrateTip()
        return true
    }

    private fun updateAccountState(v: MailAccount) {
        AccountManager.shareInstance().refreshAccount(v.id, false)
    }

    fun refreshMigrateTip() {
        // Uses the first account whose usesEncryptedPassword() is true. With no such account, or
        // when isMxToBiz is false for it, the tip text is left as it is.
        val account = AccountManager.shareInstance().accountList
            .find { (it as MailAccount).usesEncryptedPassword() } as MailAccount?
        account?.let {
            QMSettingManager.sharedInstance()
            if (LoginManager.getInstance().isMxToBiz(it.wwVid, it.email)) {
                qmBaseView.findViewById<TextView>(IdRes3.migrateTipText)
                    .setText("当前mx的迁移邮件地址是 ${it.email}")
            }
        }
    }

    fun initView() {
        // Must run before initDom, which looks up its views in qmBaseView; onCreate keeps that
        // order.
        qmBaseView = this.initBaseView(this, LayoutRes3.developProtocolMigrateBiz)
    }

    fun setupTopBar() {
        topBar.setButton(80, 0, "mx迁移到企业邮，搬家")
    }

}
