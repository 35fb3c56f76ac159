package com.tencent.qqmail.account.fragment

import android.view.View
import android.widget.TextView
import com.tencent.qqmail.fragment.base.QMBaseFragment
import com.tencent.qqmail.maillist.fragment.MailListFragment
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.wework.R
import unnamed.AccountManager

/**
 * The mail tab while the account's inbox is fetched from the mail server; then the inbox shows in its place. An
 * account id of 0 (or one not on the device) stands for the current account.
 */
class FolderLoadingFragment(private val accountId: Int = 0) : QMBaseFragment() {

    override fun initTopBar(baseView: View) {
        getTopBar().setDefaultStyle(R.string.loading)
        (baseView as com.tencent.qqmail.view.QMBaseView).addContentView(TextView(requireContext()).apply { setText(R.string.loading) })
    }

    override fun onResume() {
        super.onResume()
        val list = AccountManager.getInstance().getAccountList()
        val account = list.getAccountById(accountId) ?: list.getCurrentAccount() ?: return
        QMMailManager.sharedInstance().sync(account.getId()) {
            replaceFragment(MailListFragment(account.getId()))
        }
    }
}
