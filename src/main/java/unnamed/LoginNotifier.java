/*
 * Turns a stored account's failed sign-in into LoginManager's login-error event, taking the
 * account's address and vid from the account store.
 */
package unnamed;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** Tells LoginManager's listeners that a stored mail account can no longer sign in. */
public class LoginNotifier {
    private static final LoginNotifier INSTANCE = new LoginNotifier();

    public static LoginNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyLoginError(int accountId, QMNetworkError error, boolean needRedirectToWebLogin) {
        MailAccount account = AccountManager.getInstance().getAccountStore().getAccount(accountId);
        // An account that is missing from the store still notifies, with an empty address and vid
        // 0. The call passes false for the cancel-order flag and -1 for loginFromWXScene.
        String email = account == null ? "" : account.getEmailAddress();
        long wwVid = account == null ? 0 : account.getWwVid();
        LoginManager.getInstance().triggerLoginError(accountId, wwVid, error, email, needRedirectToWebLogin, false, -1);
    }
}
