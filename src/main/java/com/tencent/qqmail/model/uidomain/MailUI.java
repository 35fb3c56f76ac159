package com.tencent.qqmail.model.uidomain;

import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.wework.common.model.DownloadFileToPathParam;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * A mail as the reader shows it: the mail's header, content and status, and, when it came as a file, where it lies
 * (emlPath) or the chat's mail card it was opened from (cardFileParam and mailCardExtension).
 */
public class MailUI extends Mail {

    public DownloadFileToPathParam cardFileParam;

    public WwRichmessage.MailCardExtension mailCardExtension;

    public String emlPath;

    public MailUI(Mail mail) {
        if (mail != null) {
            setInformation(mail.getInformation());
            setStatus(mail.getStatus());
            setContent(mail.getContent());
            setIcsEvent(mail.getIcsEvent());
        }
        if (mail instanceof MailUI) {
            cardFileParam = ((MailUI) mail).cardFileParam;
            mailCardExtension = ((MailUI) mail).mailCardExtension;
            emlPath = ((MailUI) mail).emlPath;
        }
    }

    /** The mail was read from an EML file rather than an account's mailbox. */
    public boolean isEml() {
        return emlPath != null && !emlPath.isEmpty();
    }

    /**
     * The kept mail of the id as a row of its own, with its receivers, content and status as kept now; null when the
     * device holds none.
     */
    public static MailUI readMailData(long mailId, boolean isSearch, int folderId, long parentId) {
        QMMailManager manager = QMMailManager.sharedInstance();
        Mail kept = isSearch ? manager.readSearchMailInfo(mailId) : manager.readMailInfo(mailId);
        if (kept == null) {
            return null;
        }
        MailUI row = new MailUI(kept);
        manager.fillMailExtra(row, isSearch);
        manager.updateMailStatus(row, isSearch);
        return row;
    }
}
