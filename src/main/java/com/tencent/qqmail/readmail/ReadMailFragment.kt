package com.tencent.qqmail.readmail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.qqmail.fragment.base.MailFragment
import com.tencent.qqmail.model.uidomain.MailUI
import com.tencent.qqmail.readmail.viewmodel.ReadMailViewModel
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.R

/**
 * The page of one mail: its subject, sender, text and the attachments it holds, as the reader's view model loads the
 * mail of the params (the arguments ARG_*); a mail that can't be loaded says so.
 */
class ReadMailFragment : MailFragment() {

    private lateinit var viewModel: ReadMailViewModel
    private lateinit var column: LinearLayout

    /** Whether some attachment of the mail shown is not on the device yet. */
    fun needDownloadAllAttach(): Boolean {
        val attaches = viewModel.mailDataLiveData.value?.information?.attachList ?: return false
        return attaches.any { it is Attach && it.preview?.localPath.isNullOrEmpty() }
    }

    override fun onViewInitialized(view: View, params: ViewState, savedInstanceState: Bundle?) {
        column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        (view as QMBaseView).addContentView(column)
        val args = requireArguments()
        val readMailParams = ReadMailParams(
            accountId = args.getInt(ARG_ACCOUNT_ID),
            folderId = args.getInt(ARG_FOLDER_ID),
            mailId = args.getLong(ARG_MAIL_ID),
            remoteId = args.getString(ARG_REMOTE_ID)
        )
        viewModel = ViewModelProvider(this)[ReadMailViewModel::class.java]
        viewModel.initViewModel(readMailParams.accountId, readMailParams, this)
        viewModel.mailDataLiveData.observe(viewLifecycleOwner) { show(it) }
        viewModel.readMailStateLiveData.observe(viewLifecycleOwner) { state ->
            if ((state == 2 || state == 6) && viewModel.mailDataLiveData.value == null) {
                column.removeAllViews()
                column.addView(TextView(requireContext()).apply { setText(R.string.read_mail_load_failed) })
            }
        }
        viewModel.loadMail()
    }

    private fun show(mail: MailUI) {
        val info = mail.information
        getTopBar().setDefaultStyle(info.subject ?: "")
        column.removeAllViews()
        column.addView(TextView(requireContext()).apply { text = info.from.name + " <" + info.from.address + ">" })
        column.addView(TextView(requireContext()).apply { text = mail.content?.body ?: "" })
        for (attach in info.attachList ?: arrayListOf()) {
            column.addView(TextView(requireContext()).apply { text = "📎 " + (attach as Attach).name })
        }
    }

    companion object {
        const val ARG_ACCOUNT_ID = "extra_account_id"
        const val ARG_FOLDER_ID = "extra_folder_id"
        const val ARG_MAIL_ID = "extra_mail_id"
        const val ARG_REMOTE_ID = "extra_remote_id"
    }
}
