/*
 * Shows a developer screen for one account, picked by the "accountid" intent extra. The screen
 * shows the account's address, a settings text, the current network proxy, and a button that
 * resets that account's folders. initDataSource resolves the account and initUI builds the view.
 * initDom then fills the view, so it depends on both having run first.
 */
package com.tencent.qqmail.activity.setting

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.tencent.mailplugin.qmui.layout.QMUIButton
import com.tencent.qqmail.account.model.HostInfo
import com.tencent.qqmail.folderlist.QMFolderManager
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.utilities.qmnetwork.OKHttpClientFactory
import com.tencent.qqmail.view.QMBaseView
import unnamed.AccountManager
import unnamed.HostInfoFormatter
import unnamed.IdRes3
import unnamed.LayoutRes3
import unnamed.MailAccount
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

@SuppressLint("InValidBaseAcitivty")
class DevelopAccountActivity : BaseDeveloperActivity() {

    /**
     * Defaults to 0 when the intent carries no "accountid" extra.
     */
    private var accountId = 0
    private var account: MailAccount? = null

    lateinit var qmBaseView: QMBaseView

    override fun initDataSource() {
        super.initDataSource()
        accountId = intent.getIntExtra("accountid", 0)
        account = AccountManager.shareInstance().accountList.getAccountById(accountId)
    }

    override fun initDom() {
        // When no account matches, the method returns here: no text is filled and the reset button
        // gets no listener.
        val useAccount: MailAccount = account ?: return
        qmBaseView.findViewById<TextView>(IdRes3.emailText).text = useAccount.email
        if (useAccount.isMailAccount()) {
            qmBaseView.findViewById<TextView>(IdRes3.accountInfoText).text = useAccount.toString()
        } else {
            val profile = useAccount.profile

            val hostInfo = HostInfo.fromProfile(profile)

            val imapServer = HostInfo.imapServerOf(profile)
            // Each "|" in the formatter output becomes a line break. The profile's IMAP and SMTP
            // names are then appended after a blank line.
            val text = HostInfoFormatter.format(useAccount.email, hostInfo, imapServer)
                .replace("|", "\n") +

                    "\n\n ImapName: " + profile.imapName + " \n SmtpName: " + profile.smtpName +
                    " \n"
            qmBaseView.findViewById<TextView>(IdRes3.accountInfoText).text = text
        }

        // The proxy text is left unchanged when getProxy() returns null; otherwise it shows the
        // proxy's socket address.
        OKHttpClientFactory.getProxy()?.also {
            qmBaseView.findViewById<TextView>(IdRes3.proxyText).text = it.address().toString()
        }

        // Resets only the folders of this accountId, using the writable database from
        // QMMailManager's helper.
        qmBaseView.findViewById<QMUIButton>(IdRes3.resetFoldersButton).setOnClickListener {
            QMFolderManager.sharedInstance().resetFolders(
                QMMailManager.sharedInstance().sqliteHelper.writableDatabase,
                accountId
            )
        }
    }

    override fun initUI() {
        // qmBaseView is lateinit and is assigned only here; the !! throws if createBaseView
        // returns null.
        this.qmBaseView = createBaseView(this@DevelopAccountActivity)!!
        val contentView: View = View.inflate(this, LayoutRes3.developAccount, null)
        qmBaseView.addView(contentView)
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

}
