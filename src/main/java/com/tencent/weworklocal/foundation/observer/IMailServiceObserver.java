/*
 * Callbacks from the mail service: a sync state code, a mail that was sent, and arrays of mail
 * folders that were updated, added or deleted.
 */
package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.MailFolder;

/** Engine observer: told of changes the engine makes. */
public interface IMailServiceObserver {
    void onNotifySyncStateChanged(int state);
    void onNotifyUpdateFolders(MailFolder[] folders);
    void onNotifySendMail(Mail mail);
    void onNotifyAddFolders(MailFolder[] folders);
    void onNotifyDeleteFolders(MailFolder[] folders);
}
