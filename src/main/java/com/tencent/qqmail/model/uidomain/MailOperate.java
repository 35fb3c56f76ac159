package com.tencent.qqmail.model.uidomain;

import com.tencent.qqmail.model.qmdomain.Mail;

import io.reactivex.Observable;

/** Marks put on mails by the user: star (or unstar) a mail, mark a mail read or unread. */
public interface MailOperate {

    Observable<Boolean> starMuteMail(Mail mail, boolean star);

    void unreadMail(long mailId, boolean unread);
}
