package unnamed;

import com.tencent.qqmail.model.sendmail.SendMailHelper;

/** Readies what the mail screens need of the member's accounts once one is added: each account's sender. */
public final class AccountInitializer {
    private AccountInitializer() {
    }

    public static void init() {
        for (MailAccount account : AccountManager.getInstance().getAccountList()) {
            SendMailHelper.refreshSender(account);
        }
    }
}
