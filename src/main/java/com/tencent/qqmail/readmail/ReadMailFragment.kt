package com.tencent.qqmail.readmail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tencent.qqmail.activity.readmail.ReadMailFragmentOldVer
import com.tencent.qqmail.activity.readmail.ui.ReadMailAttachHelper
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.qqmail.download.watcher.DownloadWatcher
import com.tencent.qqmail.model.readmail.ReadMailHelper
import com.tencent.qqmail.model.uidomain.MailUI
import com.tencent.qqmail.readmail.viewmodel.ReadMailViewModel
import com.tencent.qqmail.utilities.ui.QMBottomDialog
import com.tencent.qqmail.utilities.ui.QMScaleWebViewController
import com.tencent.qqmail.view.QMBaseView
import com.tencent.qqmail.view.QMReadMailView
import com.tencent.wework.R
import moai.core.watcher.Watchers
import unnamed.AttachUtils
import unnamed.BackgroundExecutor
import unnamed.MailLongClickHelper
import unnamed.StringRes7

/**
 * The page of one mail in the reader's view: its subject, sender and text, as the reader's view model loads the mail of
 * the params (the arguments ARG_*), and below them the attachment list with its downloads; a mail that can't be loaded
 * says so, with a tap to load it again; Save all saves every attachment into the folder picked. The bottom bar deletes
 * the mail (the page closes) or stars it, replies to it or forwards it, shares it to a chat (its attachments downloaded
 * first), and marks it unread or reports it as spam (the page closes).
 */
class ReadMailFragment : ReadMailFragmentOldVer() {

    private lateinit var viewModel: ReadMailViewModel
    private lateinit var column: LinearLayout
    private lateinit var content: LinearLayout
    private val attachHelper = ReadMailAttachHelper()
    private lateinit var readMailView: QMReadMailView

    /** The mail to share once its attachments are all on the device. */
    private var shareOnceDownloaded: MailUI? = null

    /** Shares the mail waiting for its attachments once the last of them is downloaded (after the list has noted it). */
    private val shareWatcher = object : DownloadWatcher {
        override fun onProcess(id: Int, attachId: Long, downloadSize: Long, totalSize: Long) {}

        override fun onSuccess(id: Int, attachId: Long, storagePath: String, copyPath: String, isEncryState: Boolean) {
            BackgroundExecutor.runOnMainThread {
                val mail = shareOnceDownloaded
                if (mail != null && !needDownloadAllAttach()) {
                    shareOnceDownloaded = null
                    attachHelper.setLongPressed(false)
                    viewModel.doShareMailToWeWork(this@ReadMailFragment, mail)
                }
            }
        }

        override fun onError(id: Int, attachId: Long, error: Any) {
            shareOnceDownloaded = null
            BackgroundExecutor.runOnMainThread { attachHelper.setLongPressed(false) }
        }
    }

    /** Whether some attachment of the mail shown is not on the device yet. */
    fun needDownloadAllAttach(): Boolean {
        val attaches = viewModel.mailDataLiveData.value?.information?.attachList ?: return false
        return attaches.any { it is Attach && it.preview?.localPath.isNullOrEmpty() }
    }

    override fun onViewInitialized(view: View, params: ViewState, savedInstanceState: Bundle?) {
        column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        content = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        column.addView(content)
        val attachArea = layoutInflater.inflate(R.layout.readmail_attach_area, column, false) as ViewGroup
        column.addView(attachArea)
        readMailView = QMReadMailView(requireContext(), true)
        readMailView.setHeaderTopOfWebView(android.widget.ScrollView(requireContext()).apply { addView(column) })
        (view as QMBaseView).addContentView(readMailView)
        view.addView(readMailView.getBottomBar())
        attachHelper.setViews(QMScaleWebViewController(attachArea), this)
        attachHelper.onBindEvent(true)
        Watchers.bind(shareWatcher, true)
        val args = requireArguments()
        val readMailParams = ReadMailParams(
            accountId = args.getInt(ARG_ACCOUNT_ID),
            folderId = args.getInt(ARG_FOLDER_ID),
            mailId = args.getLong(ARG_MAIL_ID),
            remoteId = args.getString(ARG_REMOTE_ID)
        )
        viewModel = ViewModelProvider(this)[ReadMailViewModel::class.java]
        viewModel.initViewModel(readMailParams.accountId, readMailParams, this)
        viewModel.mailDataLiveData.observe(viewLifecycleOwner) {
            readMailView.setStatus(1)
            show(it)
        }
        viewModel.readMailStateLiveData.observe(viewLifecycleOwner) { state ->
            if ((state == 2 || state == 6) && viewModel.mailDataLiveData.value == null) {
                readMailView.setStatus(state)
                content.removeAllViews()
                content.addView(TextView(requireContext()).apply { setText(R.string.read_mail_load_failed) })
            }
        }
        viewModel.mailDeleteLiveData.observe(viewLifecycleOwner) { deleted -> if (deleted) requireActivity().finish() }
        viewModel.spamMailLiveData.observe(viewLifecycleOwner) { spammed -> if (spammed) requireActivity().finish() }
        // a share of a mail whose attachments aren't all here: they download as a touch downloads them (no file is
        // opened meanwhile), then the mail is shared
        viewModel.downloadAllAttachAndShareToWwLiveData.observe(viewLifecycleOwner) { mail ->
            shareOnceDownloaded = mail
            attachHelper.setLongPressed(true)
            mail.information.attachList.filterIsInstance<Attach>().filter { !it.isExist }.forEach { attachHelper.downloadAttachFile(it, null) }
        }
        readMailView.setViewListener(QMReadMailView.VIEW_ITEM.RELOAD) { viewModel.loadMail() }
        readMailView.setViewListener(QMReadMailView.VIEW_ITEM.DELETE) {
            viewModel.mailDataLiveData.value?.let { viewModel.deleteMails(longArrayOf(it.information.id), false) }
        }
        readMailView.setViewListener(QMReadMailView.VIEW_ITEM.MARK) {
            viewModel.mailDataLiveData.value?.let { viewModel.starMail(!it.status.isStarred) }
        }
        readMailView.setViewListener(QMReadMailView.VIEW_ITEM.COMPOSE) {
            val mail = viewModel.mailDataLiveData.value ?: return@setViewListener
            val reply = getString(StringRes7.mailplugin_reply)
            val all = getString(StringRes7.mailplugin_replay_all)
            QMBottomDialog.ListDialogBuilder(context).addItem(reply).apply { if (ReadMailHelper.canReplyAll(mail)) addItem(all) }
                .addItem(getString(StringRes7.mailplugin_forward)).setItemListener { dialog, _, _, text ->
                    dialog.dismiss()
                    when (text) {
                        reply -> MailLongClickHelper.replyClick(this, mail)
                        all -> MailLongClickHelper.replyAllClick(this, mail)
                        else -> MailLongClickHelper.forwardClick(this, mail)
                    }
                }.build().show()
        }
        readMailView.setViewListener(QMReadMailView.VIEW_ITEM.SHARE) {
            viewModel.mailDataLiveData.value?.let { viewModel.doShareMailToWeWork(this, it) }
        }
        readMailView.setViewListener(QMReadMailView.VIEW_ITEM.MORE) {
            val info = viewModel.mailDataLiveData.value?.information ?: return@setViewListener
            val unread = getString(StringRes7.mailplugin_markunread)
            QMBottomDialog.ListDialogBuilder(context).addItem(unread).addItem(getString(StringRes7.mailplugin_mail_spam_title))
                .setItemListener { dialog, _, _, text ->
                    dialog.dismiss()
                    if (text == unread) viewModel.unreadMail(true) else viewModel.spamMail(info.folderId, info.id, false, false)
                }.build().show()
        }
        viewModel.loadMail()
    }

    private fun show(mail: MailUI) {
        val info = mail.information
        getTopBar().setDefaultStyle(info.subject ?: "")
        content.removeAllViews()
        content.addView(TextView(requireContext()).apply { text = info.from.name + " <" + info.from.address + ">" })
        content.addView(TextView(requireContext()).apply { text = mail.content?.body ?: "" })
        attachHelper.renderAttachList(mail, false)
    }

    /** Save all's folder picked (request 1006): every attachment is saved there, downloaded first when it isn't here. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val folder = data?.getStringExtra("savePath")
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK && folder != null) {
            viewModel.mailDataLiveData.value?.information?.attachList?.filterIsInstance<Attach>()?.forEach {
                if (it.isExist) AttachUtils.copyToPath(it, folder, false) else attachHelper.downloadAttachFile(it, folder)
            }
        }
    }

    override fun onDestroyView() {
        attachHelper.onBindEvent(false)
        Watchers.bind(shareWatcher, false)
        super.onDestroyView()
    }

    companion object {
        const val ARG_ACCOUNT_ID = "extra_account_id"
        const val ARG_FOLDER_ID = "extra_folder_id"
        const val ARG_MAIL_ID = "extra_mail_id"
        const val ARG_REMOTE_ID = "extra_remote_id"
    }
}
