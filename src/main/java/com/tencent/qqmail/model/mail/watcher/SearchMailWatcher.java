package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.util.ArrayList;

/** Hears a remote mail search of a keyword: the mails each account's search found, its locked folders, its end. */
public interface SearchMailWatcher {

    void onProcess(String keyword, long mailId);

    void onSuccess(String keyword, ArrayList<Mail> mailList, boolean isRunning);

    void onError(String keyword, QMNetworkError error, boolean isRunning);

    void onLock(String keyword, int accountId, int personalCnt);

    void onMoveOn(String keyword);

    void onComplete(String keyword);
}
