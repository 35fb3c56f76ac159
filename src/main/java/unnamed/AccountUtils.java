package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Look-ups over the kept mail accounts, by address or kind. */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** The signed-in user's chosen mail account. */
    public static MailAccount getCurrentAccount() {
        return AccountManager.getInstance().getAccountStore().getCurrentAccount();
    }

    /** The accounts of the signed-in user that sign in to a mail server themselves (protocol accounts). */
    public static List<MailAccount> getProtocolAccounts(AccountStore store) {
        List<MailAccount> result = new ArrayList<>();
        for (MailAccount account : store.accountsOf(AccountManager.getInstance().getVid(0))) {
            if (account instanceof LoginAccount) {
                result.add(account);
            }
        }
        return result;
    }

    /** The first mail-server account of the user in slot (0: the signed-in user). */
    public static ExmailProtocolAccount getFirstAccount(int slot) {
        for (MailAccount account : AccountManager.getInstance().getAccountStore().accountsOf(AccountManager.getInstance().getVid(slot))) {
            if (account instanceof ExmailProtocolAccount) {
                return (ExmailProtocolAccount) account;
            }
        }
        return null;
    }

    public static MailAccount findByAlias(List<MailAccount> accounts, String alias) {
        for (MailAccount account : accounts) {
            if (alias != null && alias.equalsIgnoreCase(account.getEmailAddress())) {
                return account;
            }
        }
        return null;
    }

    /** An account of the alias that the server keeps for the user (a cloud account, not one signed in here). */
    public static MailAccount findCloudByAlias(List<MailAccount> accounts, String alias) {
        for (MailAccount account : accounts) {
            if (!(account instanceof LoginAccount) && alias != null && alias.equalsIgnoreCase(account.getEmailAddress())) {
                return account;
            }
        }
        return null;
    }

    /** The account whose mail the corp's MX moved over (its Google-protocol main account). */
    public static MailAccount findMxAccount(List<MailAccount> accounts) {
        for (MailAccount account : accounts) {
            if (account.isGoogleProtocol()) {
                return account;
            }
        }
        return null;
    }

    /** The mx account of that address, or the first one when the address is empty; null when none. */
    public static MailAccount findMxAccount(List<MailAccount> accounts, String email) {
        for (MailAccount account : accounts) {
            if (account.isGoogleProtocol() && (email == null || email.isEmpty() || email.equals(account.getEmail()))) {
                return account;
            }
        }
        return null;
    }

    /** Runs the account work in the background. */
    public static void execute(Runnable work) {
        BackgroundExecutor.runInBackground(work);
    }

    /** The account of the address in the list; null when none. */
    public static MailAccount findAccount(AccountList accounts, String email) {
        return accounts.getAccountByEmail(email);
    }
}
