package unnamed;

/** What follows an account's sign-in: the account is kept among the member's mail accounts. */
public final class AccountLoginHandler {

    private AccountLoginHandler() {
    }

    public static void onAccountLogin(MailAccount account) {
        AccountManager.getInstance().saveAccount(account);
    }
}
