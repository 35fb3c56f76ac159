package com.tencent.qqmail.readmail.viewmodel

import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.callback.IApproveEventCallback
import com.tencent.qqmail.model.mail.callback.ILoadEmlCallback
import com.tencent.qqmail.model.mail.callback.IReadReceiptCallback
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.QMApprovalEvent
import com.tencent.qqmail.model.readmail.ReadMailHelper
import com.tencent.qqmail.model.uidomain.MailUI
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.wework.common.model.DownloadFileToPathParam
import com.tencent.wework.foundation.api.callback.IFtnDownloadCallback
import com.tencent.wework.foundation.api.callback.IFtnProgressCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.MailAccount
import unnamed.MailEmitter
import unnamed.SendTimeCostTracker

/** Declining a read receipt: the reader resumes with whether the server took it. */
class NotSendReceiptCallback(private val continuation: Continuation<Boolean>) : IReadReceiptCallback {
    override fun onSuccess() = continuation.resume(true)

    override fun onError(error: QMNetworkError) = continuation.resume(false)
}

/** Sending a read receipt: the reader resumes with whether it went. */
class SendReceiptCallback(private val continuation: Continuation<Boolean>) : IReadReceiptCallback {
    override fun onSuccess() = continuation.resume(true)

    override fun onError(error: QMNetworkError) = continuation.resume(false)
}

/** A mail file read: the mail goes to the reader as shown from that file. */
class EmlMailLoadCallback(private val emitter: MailEmitter<MailUI>, private val emlPath: String) : ILoadEmlCallback {
    override fun onSuccess(mail: Mail) {
        SendTimeCostTracker.end("loadMailFromEml")
        val mailUI = MailUI(mail)
        mailUI.emlPath = emlPath
        emitter.onNext(mailUI)
        emitter.onComplete()
    }

    override fun onError(error: Throwable) {
        SendTimeCostTracker.end("loadMailFromEml")
        emitter.onError(LoadEmlException("loadMailFromEml $emlPath: ${error.message}"))
    }
}

/** The approval a mail carries: the reader resumes with it, or with the network's error. */
class ApproveEventCallback(private val continuation: Continuation<QMApprovalEvent?>) : IApproveEventCallback {
    override fun onSuccess(event: QMApprovalEvent?) = continuation.resume(event)

    override fun error(error: QMNetworkError) = continuation.resumeWithException(error)
}

/** A mail card's file downloading: its progress is logged. */
object DownloadProgressCallback : IFtnProgressCallback {
    override fun onProgress(fileId: String?, current: Long, total: Long) {
        QMLog.log(4, "DownloadRunnable", "download $fileId $current/$total")
    }
}

/**
 * A mail card's file downloaded: the reader resumes with where the file lies and, when the account keeps the mail
 * the file holds (by its Message-ID), that mail's server id; a failed download gives neither.
 */
class DownloadResultCallback(
    private val param: DownloadFileToPathParam,
    private val continuation: Continuation<ReadMailViewModel.EmlCardInfo>,
    private val account: MailAccount?
) : IFtnDownloadCallback {
    override fun onResult(state: Int, filePath: String?) {
        val accountId = account?.id ?: 0
        if (state != 0) {
            QMLog.log(5, "DownloadRunnable", "download ${param.fileId} failed: $state")
            continuation.resume(ReadMailViewModel.EmlCardInfo(accountId, null, null))
            return
        }
        val path = if (filePath.isNullOrEmpty()) param.savePath else filePath
        val messageId = ReadMailHelper.readEml(path)?.information?.messageId
        val kept = if (messageId == null) null else QMMailManager.sharedInstance().getMailByMessageId(accountId, messageId)
        continuation.resume(ReadMailViewModel.EmlCardInfo(accountId, kept?.information?.remoteId, path))
    }
}
