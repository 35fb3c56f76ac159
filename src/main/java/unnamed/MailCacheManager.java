package unnamed;

import com.tencent.qqmail.model.mail.QMMailManager;

/** The mails kept on the device for each account: dropped when an account is signed in anew. */
public final class MailCacheManager {
    private static final MailCacheManager INSTANCE = new MailCacheManager();

    public static MailCacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache(int accountId) {
        QMMailManager.sharedInstance().removeAccountMails(accountId);
    }

    /** Forgets the plug-in's cached mail lists (after a corp switch); the accounts' mails are kept. */
    public static void reset() {
        com.tencent.qqmail.model.mail.QMMailManager.sharedInstance().clearRemoteSearchMails();
    }
}
