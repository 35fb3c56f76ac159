package com.tencent.qqmail.maillist

import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.QMFolder

/** Refusing a sender's mails: offered for a mail received from someone else, in the inbox or the spam folder. */
object RejectHelper {
    private const val TYPE_SPAM = 6

    @JvmStatic
    fun canReject(mail: Mail, folder: QMFolder): Boolean =
        (folder.type == QMFolder.TYPE_INBOX || folder.type == TYPE_SPAM) &&
            !mail.status.isProtocolMail &&
            !mail.information.from?.address.isNullOrEmpty() &&
            !QMMailManager.sharedInstance().isMailSendFromSelf(mail)
}
