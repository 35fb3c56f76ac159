/*
 * Reports a batch of mail operations to a CGI endpoint, sending the request under the account's
 * parent account. reportMailAction wraps sendMailAction in a TaskObservable that runs on
 * background schedulers. sendMailAction chooses the target mails, turns each one into a MailAction
 * record and sends a single request. That request's success or error callback then ends the
 * emitter. The subscriber ignores both outcomes, so callers get no result back.
 */
package com.tencent.qqmail.account.helper

import com.tencent.qqmail.model.MailManagerDefines
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtil
import com.tencent.qqmail.utilities.qmnetwork.QMCancelError
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse
import com.tencent.qqmail.utilities.qmnetwork.delayDownloadJob

import unnamed.MailAccount
import unnamed.MailEmitter
import unnamed.StringUtils2
import unnamed.TaskConsumer
import unnamed.TaskObservable
import unnamed.TaskSchedulers

object MxBizHelper {
    private fun sendMailAction(
        account: MailAccount,
        action: String,
        purgeDeleteMails: List<Mail>?,
        mailRemoteIds: List<String>,
        fromFolderName: String?,
        toFolderName: String?,
        emitter: MailEmitter<Int>
    ) {
        val parentAccount = account.parentAccount
        // With no parent account there is no id to send under, so the emitter ends with
        // QMCancelError(false) and no request is built.
        if (parentAccount == null) {
            emitter.onError(QMCancelError(false))
            emitter.onComplete()
            return
        }

        val request = delayDownloadJob().apply {
            // Both callbacks are attached before the request is sent, and each one ends the
            // emitter.
            onSuccess = { req, response ->
                onReportSuccess(emitter, req, response)
            }
            onError = { req, response, error ->
                onReportError(emitter, req, response, error)
            }
        }

        val mailActionReq = MailActionReq().apply {
            alias = account.email
        }

        val mailActionList: MutableList<MailAction> = mutableListOf()
        val targetMails = mutableListOf<Mail>()
        // For a delete with a non-empty purgeDeleteMails, those Mail objects are reported as given
        // and mailRemoteIds is ignored. Otherwise each remote id is looked up for this account,
        // and ids with no local mail are skipped.
        if (action == "delete" && !purgeDeleteMails.isNullOrEmpty()) {
            targetMails.addAll(purgeDeleteMails)
        } else {
            for (mailRemoteId in mailRemoteIds) {
                QMMailManager.sharedInstance().getFillMailByRemoteId(account.id, mailRemoteId)
                    ?.let { mail ->
                        QMMailManager.sharedInstance().fillMailExtra(mail, false)
                        targetMails.add(mail)
                    }
            }
        }
        for (mail: Mail in targetMails) {
            val mailAction = MailAction()
            mailAction.subject = mail.information.subject
            mailAction.mail_action = action
            mailAction.mail_status = if (mail.status.isUnread) {
                "unread"
            } else {
                "read"
            }
            // Converts milliseconds to whole seconds, so 1700000000123 becomes 1700000000.
            mailAction.utc = (mail.information.date.time / 1000).toInt()
            mailAction.setFromFolderName(fromFolderName)
            mailAction.setToFolderName(toFolderName)
            // Receiver addresses are deduplicated and sorted, so ["b@x", "a@x", "b@x"] becomes
            // ["a@x", "b@x"].
            mailAction.to_alias = mail.information.realReceiveList.map { person -> person.address }.distinct().sorted()
            // A mail with no content hashes an empty body instead of failing.
            mailAction.md5 = StringUtils2.md5(mail.content?.body ?: "")
            mailActionList.add(mailAction)
        }

        // If no mails were found, the request is still sent with an empty list.
        mailActionReq.mailActionList = mailActionList
        // Fixed ef, t and mailaction parameters are appended after the query built from the
        // request object.
        val url =
            "${mailActionReq.toRequest()}&ef=js&t=mobile_mgr.json&mailaction=report_email_opt"

        // The request goes out under the parent account's id, while the alias field carries this
        // account's email.
        QMHttpUtil.sendCgiRequest(
            parentAccount.id,
            MailManagerDefines.CGI_MGR,
            url,
            request
        )
    }

    private fun onReportSuccess(
        emitter: MailEmitter<Int>,
        request: QMNetworkRequest,
        response: QMNetworkResponse
    ) {
        // Emits 0 as the only value before completing.
        emitter.onNext(0)
        emitter.onComplete()
    }

    private fun onReportError(
        emitter: MailEmitter<Int>,
        request: QMNetworkRequest,
        response: QMNetworkResponse,
        e: QMNetworkError
    ) {
        QMLog.log(4, "VidCgiManager", "reportMailAction error $e")
        emitter.onError(e)
        emitter.onComplete()
    }

    fun reportMailAction(
        account: MailAccount,
        mailRemoteIds: List<String>,
        action: String,
        fromFolderName: String?,
        toFolderName: String?,
        purgeDeleteMailList: List<Mail>?
    ) {
        // Both creation and observation run on the background scheduler. The empty consumer and
        // empty error lambda discard the outcome.
        TaskObservable.create { emitter: MailEmitter<Int> ->
            sendMailAction(
                account = account,
                action = action,
                purgeDeleteMails = purgeDeleteMailList,
                mailRemoteIds = mailRemoteIds,
                fromFolderName = fromFolderName,
                toFolderName = toFolderName,
                emitter = emitter
            )
        }
            .subscribeOn(TaskSchedulers.background())
            .observeOn(TaskSchedulers.background())
            .subscribe(TaskConsumer {

            }) { error -> }
    }
}
