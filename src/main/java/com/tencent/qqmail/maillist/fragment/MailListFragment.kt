package com.tencent.qqmail.maillist.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.activity.setting.ManagerWeekReportActivity
import com.tencent.qqmail.folderlist.QMFolderManager
import com.tencent.qqmail.fragment.base.MailFragment
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.readmail.ReadMailActivity
import com.tencent.qqmail.search.MailPluginSearchTagActivity
import com.tencent.qqmail.search.viewholder.SearchMailTag
import com.tencent.wework.R
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.mailplugin.MailPluginManageMailConversationHelper
import unnamed.AccountManager
import unnamed.UiSchedulers
import unnamed.WorkSchedulers

/**
 * The inbox of a mail account, newest first: a row a mail, its subject and sender; a tap reads the mail. Above them,
 * the search of the account's mails and, for the corp's admin, the corp mail's management overview.
 */
class MailListFragment(private val accountId: Int = 0) : MailFragment() {

    fun getAccountId(): Int = accountId

    /** Whether the member has more than one mail account on the device. */
    fun isMultiAccount(): Boolean = AccountManager.getInstance().getAccountList().size > 1

    override fun initTopBar(baseView: View) {
        val account = AccountManager.getInstance().getAccountList().getAccountById(accountId)
        getTopBar().setDefaultStyle(account?.getEmailAddress() ?: "")
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        (baseView as QMBaseView).addContentView(rows)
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
        val cursor = QMMailManager.sharedInstance().getMailListCursor(accountId, inbox.id)
        for (i in 0 until cursor.count) {
            val info = cursor.getItem(i)?.information ?: continue
            rows.addView(TextView(requireContext()).apply {
                text = info.subject + " — " + info.from.name
                setOnClickListener { startActivity(ReadMailActivity.createIntent(requireContext(), accountId, inbox.id, info.id, null)) }
            })
        }
    }
}
