package unnamed;

import android.app.Activity;

import com.tencent.wework.foundation.api.callback.ICommonResultCallback;

/**
 * Holds the agent sign-in screen while it is open (the mail-tab sign-ins start it), the callback waiting for the
 * sign-in's result and the login listener; the screen clears them when it goes (the callback then gets -1).
 */
public final class AgentLoginHelper {
    private static final AgentLoginHelper INSTANCE = new AgentLoginHelper();

    private Activity activity;
    private ICommonResultCallback callback;
    private LoginListener loginListener;

    public static AgentLoginHelper getInstance() {
        return INSTANCE;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ICommonResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ICommonResultCallback callback) {
        this.callback = callback;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }
}
