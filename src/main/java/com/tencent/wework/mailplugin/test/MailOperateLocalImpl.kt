package com.tencent.wework.mailplugin.test

import android.content.Context
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.uidomain.MailOperate
import io.reactivex.Observable
import unnamed.AccountList

/** The marks the self-test puts on the kept mails: star and unread, on the device's copy. */
internal class MailOperateLocalImpl(private val context: Context) : MailOperate {
    override fun starMuteMail(mail: Mail, star: Boolean): Observable<Boolean> = Observable.fromCallable {
        mail.status.isStarred = star
        QMMailManager.sharedInstance().readMailInfo(mail.information.id)?.status?.isStarred = star
        true
    }

    override fun unreadMail(mailId: Long, unread: Boolean) {
        QMMailManager.sharedInstance().readMailInfo(mailId)?.status?.isUnread = unread
    }
}

/** The count of the list, as the self-test asks for it. */
internal fun AccountList.size(): Int = size
