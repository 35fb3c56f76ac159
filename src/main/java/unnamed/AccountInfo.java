package unnamed;

/** The signed-in account as keys of per-account data name it. */
public class AccountInfo {
    /** The signed-in user's id (0 when no one is signed in). */
    public static long getCurrentAccountId() {
        return AccountManager.getInstance().getLoginUserId();
    }
}
