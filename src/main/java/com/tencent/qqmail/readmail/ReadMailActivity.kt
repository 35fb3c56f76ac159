package com.tencent.qqmail.readmail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.qqmail.fragment.base.BaseFragmentActivity

/** Reads one mail of an account (extras: its account, folder and id): the screen shows the mail's page. */
class ReadMailActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val page = ReadMailFragment().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
        }
    }

    companion object {
        const val ARG_MAIL_ID = ReadMailFragment.ARG_MAIL_ID

        /** Opens the mail of the id (its account and folder, and the ids of the list it was opened from). */
        @JvmStatic
        fun createIntent(context: Context, accountId: Int, folderId: Int, mailId: Long, mailIds: LongArray?): Intent =
            Intent(context, ReadMailActivity::class.java)
                .putExtra(ReadMailFragment.ARG_ACCOUNT_ID, accountId)
                .putExtra(ReadMailFragment.ARG_FOLDER_ID, folderId)
                .putExtra(ARG_MAIL_ID, mailId)

        /** Opens the mail of the id, as a list that knows its subject and sender opens it. */
        @JvmStatic
        fun createIntent(context: Context, accountId: Int, folderId: Int, mailId: Long, subject: String?, senderNick: String?,
                         senderAddress: String?, mailIds: LongArray?): Intent =
            createIntent(context, accountId, folderId, mailId, mailIds)
    }
}
