package unnamed;

/**
 * Told how a mail account's automatic login went: loginSuccess / loginFail, then onLoginCallBack
 * with the result (ret 0 is success). The name is shared with other login listeners of the tree
 * (the mail login manager's, the meeting SDK's), so each step has a do-nothing default and a
 * listener overrides the steps it hears.
 */
public interface LoginListener {

    default void loginSuccess() {
    }

    default void loginFail() {
    }

    default void onLoginCallBack(LoginResult result) {
    }

    /** LoginManager: the mail account signed in (transfer: it came over from another mailbox). */
    default void onSuccess(int accountId, long wwVid, boolean transfer) {
    }

    /** LoginManager: the mail account's sign-in failed with the error, for that address. */
    default void onError(int accountId, long wwVid, com.tencent.qqmail.utilities.qmnetwork.QMNetworkError error,
            String email, boolean needRedirectToWebLogin, boolean isNeedCancelVipOrder, int loginFromWXScene) {
    }

    /** The meeting SDK's sign-in: its result (0 is success). */
    default void onLogin(int code, String msg) {
    }

    default void onLoginProgress(int progress, String msg) {
    }

    /** The meeting SDK's quick sign-in failed: a fresh login code is wanted. */
    default void onQuickLoginFailed() {
    }

    default void onLogout(int type, int code, String msg) {
    }
}
