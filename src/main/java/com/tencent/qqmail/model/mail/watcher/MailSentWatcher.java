package com.tencent.qqmail.model.mail.watcher;

/** Hears that an account has sent a mail. */
public interface MailSentWatcher {
    void onSent(int accountId);
}
