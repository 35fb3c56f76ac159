package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every mail account the app keeps, for every member, by id: what AccountManager saves, updates and removes.
 * The account a user last chose is kept per user (setActiveAccount).
 */
public class AccountStore {
    private static final AccountStore INSTANCE = new AccountStore();

    private final Map<Integer, MailAccount> accounts = new LinkedHashMap<>();
    private final Map<Long, Integer> activeAccounts = new LinkedHashMap<>();

    public static AccountStore sharedInstance() {
        return INSTANCE;
    }

    public synchronized MailAccount getAccount(int id) {
        return accounts.get(id);
    }

    public MailAccount getAccountById(int id) {
        return getAccount(id);
    }

    synchronized void put(MailAccount account) {
        accounts.put(account.getId(), account);
    }

    synchronized MailAccount remove(int id) {
        return accounts.remove(id);
    }

    /** The accounts of one member (an account not yet given a user counts for the signed-in one). */
    public synchronized AccountList accountsOf(long wwVid) {
        AccountList list = new AccountList();
        boolean signedIn = wwVid == AccountManager.getInstance().getVid(0);
        for (MailAccount account : accounts.values()) {
            if (account.getWwVid() == wwVid || (signedIn && account.getWwVid() == 0)) {
                list.add(account);
            }
        }
        return list;
    }

    synchronized void setActive(long wwVid, int accountId) {
        activeAccounts.put(wwVid, accountId);
    }

    /** The signed-in user's chosen account, else the first of theirs. */
    public synchronized MailAccount getCurrentAccount() {
        long vid = AccountManager.getInstance().getVid(0);
        Integer active = activeAccounts.get(vid);
        MailAccount account = active == null ? null : accounts.get(active);
        return account != null ? account : accountsOf(vid).getDefaultAccount();
    }

    public boolean hasDefaultMailSetting() {
        return getCurrentAccount() != null;
    }

    /** The account signs in through the xmail server (an XMailAccount). */
    public boolean isXmailAccount(int id) {
        return getAccount(id) instanceof com.tencent.qqmail.xmail.datasource.model.XMailAccount;
    }

    public boolean isWeChatAccount(int id) {
        return getAccount(id) instanceof com.tencent.qqmail.xmail.datasource.model.WXAccount;
    }
}
