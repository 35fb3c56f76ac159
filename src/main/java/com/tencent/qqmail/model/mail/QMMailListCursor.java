package com.tencent.qqmail.model.mail;

import com.tencent.qqmail.model.mail.callback.QMRefreshCallback;
import com.tencent.qqmail.model.qmdomain.Mail;

import java.util.ArrayList;
import java.util.List;

/**
 * The mails of one folder, newest first, as read at the last refresh. refresh rereads the folder and tells the
 * callback; after close the cursor holds nothing.
 */
public class QMMailListCursor {

    private final int accountId;
    private final int folderId;
    private List<Mail> rows = new ArrayList<>();

    QMMailListCursor(int accountId, int folderId) {
        this.accountId = accountId;
        this.folderId = folderId;
        reload();
    }

    public int getCount() {
        return rows.size();
    }

    public Mail getItem(int position) {
        return rows.get(position);
    }

    public void refresh(QMRefreshCallback callback) {
        reload();
        if (callback != null) {
            callback.onRefreshComplete();
        }
    }

    public void close() {
        rows = new ArrayList<>();
    }

    private void reload() {
        rows = QMMailManager.sharedInstance().getFolderMails(accountId, folderId);
    }
}
