package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The mail accounts of one member, in the order they were added; the first is the main (default) account. */
public class AccountList extends ArrayList<MailAccount> {

    public AccountList() {
    }

    public AccountList(Collection<? extends MailAccount> accounts) {
        super(accounts);
    }

    public MailAccount getAccountById(int id) {
        for (MailAccount account : this) {
            if (account.getId() == id) {
                return account;
            }
        }
        return null;
    }

    public MailAccount getAccount(int id) {
        return getAccountById(id);
    }

    public MailAccount getAccountByEmail(String email) {
        for (MailAccount account : this) {
            if (account.getEmailAddress() != null && account.getEmailAddress().equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public MailAccount findByEmail(String email) {
        return getAccountByEmail(email);
    }

    public ExmailProtocolAccount findByUin(String uin) {
        for (MailAccount account : this) {
            if (account instanceof ExmailProtocolAccount && uin != null && uin.equals(account.getUin())) {
                return (ExmailProtocolAccount) account;
            }
        }
        return null;
    }

    /** The account the user chose (preferred), else the first. */
    public MailAccount getDefaultAccount() {
        for (MailAccount account : this) {
            if (account.isPreferred()) {
                return account;
            }
        }
        return isEmpty() ? null : get(0);
    }

    public int getDefaultAccountId() {
        MailAccount account = getDefaultAccount();
        return account == null ? -1 : account.getId();
    }

    public MailAccount getMainAccount() {
        return getDefaultAccount();
    }

    public MailAccount getCurrentAccount() {
        return getDefaultAccount();
    }

    public MailAccount getPrimaryAccount() {
        return getDefaultAccount();
    }

    public List<MailAccount> getAccounts() {
        return new ArrayList<>(this);
    }

    public List<MailAccount> toList() {
        return new ArrayList<>(this);
    }

    public boolean isMultiAccount() {
        return size() > 1;
    }

    public boolean isWxMailAccount(int id) {
        MailAccount account = getAccountById(id);
        return account instanceof ExmailProtocolAccount && ((ExmailProtocolAccount) account).isWxmail();
    }

    public void removeFromList(int id) {
        MailAccount account = getAccountById(id);
        if (account != null) {
            remove(account);
        }
    }

    /** The account is the member's business mailbox in the app. */
    public boolean isWeworkAccount(int id) {
        return getAccountById(id) instanceof BusinessMailAccount;
    }

    public boolean hasAccount() {
        return !isEmpty();
    }

    /** The id of the first account; 0 when there is none. */
    public int getFirstAccountId() {
        return isEmpty() ? 0 : get(0).getId();
    }

    /** The main accounts (not attached under another). */
    public List<MailAccount> getMultiMainAccountList() {
        List<MailAccount> mains = new ArrayList<>();
        for (MailAccount account : this) {
            if (account.getMainAid() == 0) {
                mains.add(account);
            }
        }
        return mains;
    }

    /** The business mail account; null when none. */
    public MailAccount getBizAccount() {
        for (MailAccount account : this) {
            if (account instanceof BizMailAccount) {
                return account;
            }
        }
        return null;
    }

    /** The account is a corp (business) mail account. */
    public boolean isBizAccount(int id) {
        return isWeworkAccount(id);
    }

    /** The QQ Mail account; null when none. */
    public MailAccount getQQMailAccount() {
        for (MailAccount account : this) {
            if (account.isQQMail()) {
                return account;
            }
        }
        return null;
    }
}
