package unnamed;

/** Waits for the business mail sign-in that is running (LoginManager.verifyBizAccount) and is told its result. */
public interface LoginCallback {
    void onLogin(LoginResult result);
}
