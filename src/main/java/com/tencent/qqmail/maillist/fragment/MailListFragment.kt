package com.tencent.qqmail.maillist.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqmail.folderlist.QMFolderManager
import com.tencent.qqmail.fragment.base.MailFragment
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.readmail.ReadMailActivity
import com.tencent.qqmail.search.MailPluginSearchTagActivity
import com.tencent.qqmail.search.viewholder.SearchMailTag
import com.tencent.wework.R
import com.tencent.qqmail.view.QMBaseView
import unnamed.AccountManager

/**
 * The inbox of a mail account, newest first: a row a mail, its subject and sender; a tap reads the mail. Above them,
 * the search of the account's mails.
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
