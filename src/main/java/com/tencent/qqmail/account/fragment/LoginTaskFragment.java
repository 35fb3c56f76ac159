package com.tencent.qqmail.account.fragment;

import com.tencent.qqmail.account.model.AccountType;
import com.tencent.qqmail.account.model.LoginParam;
import com.tencent.qqmail.fragment.base.QMBaseFragment;
import com.tencent.qqmail.model.mail.watcher.MailPluginFragmentWatcher;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import moai.core.watcher.Watchers;
import unnamed.LoginStatusManager;
import unnamed.MailAccount;

/**
 * A page that signs a mail account in: the address and password typed, the account being signed in (mAccount), and
 * how the sign-in goes (onLoginSuccess / onLoginError). A finished sign-in asks the mail tab to choose its page again.
 */
public abstract class LoginTaskFragment extends QMBaseFragment {
    public AccountType mAccountType;
    public String mEmail;
    public String mPassword;
    public String mPresetEmail;
    public String mFromModule;
    public boolean mIsVerifyAccount;
    public MailAccount mAccount;
    public MailAccount mVerifyAccount;
    public LoginParam mLoginParams;
    public long mCurrentLoginId;
    public boolean mIsManualExmailLogin;
    public boolean mWaitingAccount;
    public boolean mNeedExitConfirm;
    public boolean mIsLogging;
    public boolean mBackHandled;
    public boolean mSkipExitConfirm;
    public boolean mLoginFailed;
    public boolean mIsAutoLogin;
    public boolean mFromExternal;
    public Object mExternalCallback;

    /** The account of the id was updated (signed in) on the device. */
    public void onAccountUpdated(int accountId) {
    }

    public void onLoginSuccess(int accountId, long vid, boolean transfer) {
    }

    public void onLoginError(int accountId, long vid, QMNetworkError error, String email, boolean autoLogin, boolean switchLogin, int scene) {
    }

    public void setLoginLoading(boolean loading) {
    }

    /** Stops waiting for a running sign-in: what it ends in is no longer shown. */
    public void cancelLogin() {
        mIsLogging = false;
        mWaitingAccount = false;
        mBackHandled = false;
        LoginStatusManager.setLoginRunning(false);
    }

    /** The sign-in is done: the mail tab chooses its page again (the inbox of the account now signed in). */
    public void finishLogin() {
        mIsLogging = false;
        LoginStatusManager.setLoginRunning(false);
        Watchers.of(MailPluginFragmentWatcher.class).onCheck();
    }

    /** Leaves the automatic sign-in for the typed one: the form shows for the address and password. */
    public void switchToManualLogin(boolean clearPassword) {
        mIsAutoLogin = false;
        mIsManualExmailLogin = true;
        if (clearPassword) {
            mPassword = null;
        }
        setLoginLoading(false);
    }
}
