package com.tencent.qqmail.readmail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.qqmail.fragment.base.BaseFragmentActivity
import com.tencent.qqmail.model.MailManagerDelegate
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.view.QMBaseView

/**
 * Reads one mail of an account (extra "extra_mail_id"): its subject, sender, text and the attachments it holds, as the
 * mail manager loads the mail of the account from the mail server.
 */
class ReadMailActivity : BaseFragmentActivity() {
    private lateinit var baseView: QMBaseView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseView = initBaseView(this)
        val id = intent.getLongExtra(ARG_MAIL_ID, 0L)
        val kept = QMMailManager.sharedInstance().readMailInfo(id) ?: QMMailManager.sharedInstance().readSearchMailInfo(id)
        if (kept == null) {
            finish()
            return
        }
        val delegate = MailManagerDelegate()
        delegate.setOnSuccess { result, _ -> runOnUiThread { show(result as Mail) } }
        delegate.setOnError { runOnUiThread { show(kept) } }
        QMMailManager.sharedInstance().loadQQMail(kept.information.accountId, kept.information.remoteId, null, delegate)
    }

    private fun show(mail: Mail) {
        val info = mail.information
        baseView.topBar.setDefaultStyle(info.subject ?: "")
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(TextView(this).apply { text = info.from.name + " <" + info.from.address + ">" })
        column.addView(TextView(this).apply { text = mail.content?.body ?: "" })
        for (attach in info.attachList ?: arrayListOf()) {
            column.addView(TextView(this).apply { text = "📎 " + (attach as Attach).name })
        }
        baseView.addContentView(column)
    }

    companion object {
        const val ARG_MAIL_ID = "extra_mail_id"

        /** Opens the mail of the id (its account and folder, and the ids of the list it was opened from). */
        @JvmStatic
        fun createIntent(context: Context, accountId: Int, folderId: Int, mailId: Long, mailIds: LongArray?): Intent =
            Intent(context, ReadMailActivity::class.java).putExtra(ARG_MAIL_ID, mailId)
    }
}
