package unnamed;

import com.tencent.wework.foundation.api.callback.ICommonStringCallback;

/**
 * The sign-in started from the mail tab: the callback waiting for it (set by the tab, told 0 and dropped on
 * success by the sign-in screen), and going back to the main screen, where the mail tab is, once signed in.
 */
public final class MailTabLoginHelper {
    private static final MailTabLoginHelper INSTANCE = new MailTabLoginHelper();

    private ICommonStringCallback loginCallback;

    public static MailTabLoginHelper getInstance() {
        return INSTANCE;
    }

    public ICommonStringCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(ICommonStringCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void onLoginSuccess() {
        ActivityStackManager.getInstance().backToMain();
    }
}
