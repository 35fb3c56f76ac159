package unnamed;

/** Whether an account is signed in (the engine knows its vid). */
public class LoginStateChecker {
    public static boolean isLoggedIn() {
        return AccountManager.getInstance().getLoginUserId() != 0;
    }
}
