package com.tencent.qqmail.maillist.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.activity.setting.ManagerWeekReportActivity
import com.tencent.qqmail.folderlist.QMFolderManager
import com.tencent.qqmail.fragment.base.MailFragment
import com.tencent.qqmail.activity.compose.ComposeMailActivity
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.QMFolder
import com.tencent.qqmail.readmail.ReadMailActivity
import com.tencent.qqmail.search.MailPluginSearchTagActivity
import com.tencent.qqmail.search.viewholder.SearchMailTag
import com.tencent.wework.R
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.mailplugin.MailPluginManageMailConversationHelper
import unnamed.AccountManager
import unnamed.MailLongClickHelper
import unnamed.MailLongClickOperation
import unnamed.UiSchedulers
import unnamed.WorkSchedulers

/**
 * The inbox of a mail account, newest first: a row a mail, its subject and sender; a tap reads the mail. Above them,
 * the search of the account's mails and, for the corp's admin, the corp mail's management overview. A long press on a
 * row opens the mail's menu (read, star, mute, reply, delete, spam …); in multi-select a tap chooses rows. Files another
 * app handed over open the dialog that asks what to do with them, and wait in a bar at the list's foot.
 */
class MailListFragment(private val accountId: Int = 0) : MailFragment(), MailLongClickOperation {

    private var mailRows: LinearLayout? = null

    /** The positions of the rows chosen in multi-select; null while it is off. */
    var selectedPositions: MutableSet<Int>? = null
        private set

    fun getAccountId(): Int = accountId

    /** Whether the member has more than one mail account on the device. */
    fun isMultiAccount(): Boolean = AccountManager.getInstance().getAccountList().size > 1

    override fun initTopBar(baseView: View) {
        val account = AccountManager.getInstance().getAccountList().getAccountById(accountId)
        getTopBar().setDefaultStyle(account?.getEmailAddress() ?: "")
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        (baseView as QMBaseView).addContentView(rows)
        showHandedFiles(rows)
        val inbox = QMFolderManager.sharedInstance().getInboxFolder(accountId) ?: return
        rows.addView(TextView(requireContext()).apply {
            id = R.id.mail_list_search
            setText(R.string.mailplugin_search)
            setOnClickListener {
                startActivity(MailPluginSearchTagActivity.newIntent(requireContext(), SearchMailTag.ALL, inbox.id, true, "", accountId))
            }
        })
        if (AccountManager.getInstance().isCurrentEnterpriseAdmin()) {
            // the corp mail admin's overview, marked while a new week report waits
            rows.addView(TextView(requireContext()).apply {
                id = R.id.mail_list_manage
                setText(R.string.manager_week_report_title)
                setOnClickListener {
                    startActivity(ManagerWeekReportActivity.buildIntent(accountId, MailPluginManageMailConversationHelper.weekReportRedPoint))
                }
                VidCgiManager.instance.emitWeeklyNotice().subscribeOn(WorkSchedulers.io()).observeOn(UiSchedulers.mainThread())
                    .subscribe({ hasNew ->
                        MailPluginManageMailConversationHelper.weekReportRedPoint = hasNew
                        text = getString(R.string.manager_week_report_title) + if (hasNew) " •" else ""
                    }, {})
            })
        }
        mailRows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        rows.addView(mailRows)
        showMails()
    }

    /** Back on the inbox (from a mail read, deleted or reported as spam), the rows show the inbox as it is now. */
    override fun onResume() {
        super.onResume()
        showMails()
    }

    private fun showMails() {
        val list = mailRows ?: return
        list.removeAllViews()
        val inbox = QMFolderManager.sharedInstance().getInboxFolder(accountId) ?: return
        val cursor = QMMailManager.sharedInstance().getMailListCursor(accountId, inbox.id)
        for (i in 0 until cursor.count) {
            val mail = cursor.getItem(i) ?: continue
            val info = mail.information ?: continue
            list.addView(TextView(requireContext()).apply {
                text = (if (selectedPositions?.contains(i) == true) "✓ " else "") + info.subject + " — " + info.from.name
                setOnClickListener {
                    val selected = selectedPositions
                    if (selected == null) {
                        startActivity(ReadMailActivity.createIntent(requireContext(), accountId, inbox.id, info.id, null))
                    } else {
                        if (!selected.remove(i)) selected.add(i)
                        showMails()
                    }
                }
                setOnLongClickListener { view ->
                    MailLongClickHelper.showMailMenu(this@MailListFragment, view, i, mail, inbox, false, false, this@MailListFragment)
                    true
                }
            })
        }
    }

    private fun inboxId(): Int = QMFolderManager.sharedInstance().getInboxFolder(accountId)?.id ?: 0

    private fun ids(mail: Mail) = longArrayOf(mail.information.id)

    override fun reportSpam(spam: Boolean, mail: Mail, folder: QMFolder) {
        if (spam) {
            QMMailManager.sharedInstance().spamMails(ids(mail), false, folder.id)
        } else {
            QMMailManager.sharedInstance().cancelSpamMailInFolder(ids(mail), folder.id)
        }
        showMails()
    }

    override fun rejectMail(mail: Mail) {
        QMMailManager.sharedInstance().rejectMails(ids(mail), true, inboxId())
        showMails()
    }

    override fun setStarred(mail: Mail, starred: Boolean) {
        QMMailManager.sharedInstance().starMails(ids(mail), starred).subscribe({ showMails() }, {})
    }

    override fun setMuted(mail: Mail, muted: Boolean) {
        mail.status.isAttrMuteMail = muted
    }

    override fun toggleReadStatus(mail: Mail) {
        QMMailManager.sharedInstance().unreadMails(ids(mail), !mail.status.isUnread, mail.status.isConversation, mail.status.isSearchMail)
            .subscribe({ QMMailManager.sharedInstance().updateEntrance(accountId) }, {})
    }

    override fun reeditMail(mail: Mail, folder: QMFolder) {
        val to = mail.information.receiverList?.mapNotNull { it.address }?.joinToString(",") ?: ""
        startActivity(android.content.Intent(requireContext(), ComposeMailActivity::class.java).putExtra("extra_to", to))
    }

    override fun deleteMail(position: Int, mail: Mail) {
        QMMailManager.sharedInstance().deleteMails(ids(mail), mail.information.folderId, false, true)
        showMails()
    }

    override fun startMultiSelect(position: Int) {
        selectedPositions = mutableSetOf(position)
        showMails()
    }

    private fun showHandedFiles(rows: LinearLayout) {
        val bar = layoutInflater.inflate(unnamed.LayoutRes3.third_party_bottom_bar, rows, false)
        rows.addView(bar)
        val files = com.tencent.qqmail.model.uidomain.SendMailInterAppsManager.getInstance()
        if (files.hasFile() && files.isFromOtherApp()) {
            com.tencent.qqmail.thirdpartycall.ThirdPartyCallDialogHelpler.showThirdPartyDialog(bar, this, true)
        }
    }
}
