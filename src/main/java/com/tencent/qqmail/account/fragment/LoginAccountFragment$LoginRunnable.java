package com.tencent.qqmail.account.fragment;

import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError;
import com.tencent.wework.mailplugin.MailPluginManager;

import unnamed.AccountManager;
import unnamed.MailAccount;

/**
 * Signs the typed address in on the mail server with the typed password. An accepted one becomes the page's account,
 * awaited and then told as signed in; a refused one is told as a login error with the server's code.
 */
public class LoginAccountFragment$LoginRunnable implements Runnable {
    private final LoginAccountFragment fragment;
    private final String email;
    private final String loginName;

    public LoginAccountFragment$LoginRunnable(LoginAccountFragment fragment, String email, String loginName) {
        this.fragment = fragment;
        this.email = email;
        this.loginName = loginName;
    }

    @Override
    public void run() {
        final long vid = AccountManager.getInstance().getVid(0);
        fragment.mCurrentLoginId = System.currentTimeMillis();
        fragment.mNeedExitConfirm = true;
        MailPluginManager.loginWithPassword(loginName, fragment.mPassword == null ? "" : fragment.mPassword, result -> {
            fragment.mNeedExitConfirm = false;
            if (result.getCode() == 0) {
                MailAccount account = AccountManager.getInstance().getAccountList().getAccountByEmail(email);
                fragment.mAccount = account;
                fragment.mWaitingAccount = true;
                fragment.onLoginSuccess(account == null ? 0 : account.getId(), vid, false);
            } else {
                fragment.onLoginError(0, vid, new QMLoginError(result.getCode(), result.getCode(), 0, result.getMessage()), email, false, false, 0);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
