package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** The signed-in account as the contact lists ask about it: its corp and its admin role. */
public class AccountManager2Holder {
    private static final AccountManager2Holder INSTANCE = new AccountManager2Holder();

    public static AccountManager2Holder get() {
        return INSTANCE;
    }

    /** Whether the user belongs to the corp the account is signed in to. */
    public boolean isCurrentEnterpriseUser(User user) {
        if (user == null || user.getInfo() == null) return false;
        return user.getInfo().corpid == CorpManager.get().getCurrentCorpId();
    }

    /** Admin role of the signed-in account: store setting "account.adminType" (1 admin, 2 sub-admin). */
    public boolean isCurrentUserEnterpriseAdmin() {
        return adminType() == 1;
    }

    public boolean isCurrentUserEnterpriseSubAdmin() {
        return adminType() == 2;
    }

    private static int adminType() {
        String v = stubs.engine.EngineStore.get().getSetting("account.adminType", null);
        try {
            return v == null ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
