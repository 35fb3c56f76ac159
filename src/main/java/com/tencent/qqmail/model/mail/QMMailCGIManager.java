package com.tencent.qqmail.model.mail;

import com.tencent.qqmail.model.mail.callback.IListCallback;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.util.List;

/**
 * The mail server's list CGIs as the mail lists call them: a folder's list updated (or its next page loaded) from the
 * server, and an account's mails synced. The server gives a folder's whole list at once, so there is never more to load.
 */
public class QMMailCGIManager {

    private final QMMailManager mailManager;

    QMMailCGIManager(QMMailManager mailManager) {
        this.mailManager = mailManager;
    }

    /** Fetches the folder's list from the server and keeps its mails; the callback hears the folder's mail ids. */
    public void updateList(final QMFolder folder, boolean isRefresh, final IListCallback callback) {
        if (QMMailManager.sessionAccount(folder.getAccountId()) == null) {
            callback.error(new QMNetworkError(3, -5220, "no session", ""));
            return;
        }
        callback.process();
        QMMailManager.postCgi(QMMailManager.sessionAccount(folder.getAccountId()), "mail_list", "&folder=" + QMMailManager.encode(folder.getRemoteId().toLowerCase()), body -> {
            for (com.google.gson.JsonElement item : body.getAsJsonArray("mails")) {
                mailManager.saveMail(QMMailManager.mailOf(folder.getAccountId(), folder.getId(), item.getAsJsonObject()));
            }
            callback.success(ids(folder), false);
        }, code -> callback.error(new QMNetworkError(3, code, "mail list", "")));
    }

    /** The folder's next page: the whole list came with the first, so the callback hears the folder's ids, with no more. */
    public void loadMore(QMFolder folder, IListCallback callback) {
        callback.process();
        callback.success(ids(folder), false);
    }

    /** Syncs the account's inbox; done runs when it is kept (or could not be fetched). */
    public void sync(int accountId, Runnable done) {
        mailManager.sync(accountId, done);
    }

    private long[] ids(QMFolder folder) {
        List<Mail> mails = mailManager.getFolderMails(folder.getAccountId(), folder.getId());
        long[] ids = new long[mails.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mails.get(i).getInformation().getId();
        }
        return ids;
    }
}
