package com.tencent.qqmail.account.fragment;

import com.tencent.qqmail.protocol.MailUtil;
import com.tencent.wework.foundation.api.model.IUser;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.mailplugin.MailPluginManager;

import unnamed.AccountManager;
import unnamed.InputHelper;

/**
 * With the member's facts read again: the default mail is signed in again when its account keeps its password;
 * otherwise the address and password typed on the page are signed in, and with no password the form is left to fill.
 */
public class LoginAccountFragment$AutoLoginCallback implements UserInfoModel.UserInfoCallback {
    private final LoginAccountFragment fragment;
    private final int loginVersion;

    public LoginAccountFragment$AutoLoginCallback(LoginAccountFragment fragment, int loginVersion) {
        this.fragment = fragment;
        this.loginVersion = loginVersion;
    }

    @Override
    public void onUserInfoLoaded(IUser user, UserInfoModel model) {
        if (MailUtil.canAutoLogin()) {
            MailPluginManager.instance.autoLogin(result -> {
                if (result.getErrorCode() == 0) {
                    fragment.mAccount = AccountManager.getInstance().getAccountList().getAccountByEmail(MailUtil.getDefaultMail());
                    fragment.mWaitingAccount = true;
                    fragment.onLoginSuccess(0, AccountManager.getInstance().getVid(0), false);
                } else {
                    fragment.switchToManualLogin(false);
                }
            });
        } else if (!InputHelper.getInputText(fragment.passwordEditText).isEmpty()) {
            fragment.login();
        } else {
            fragment.switchToManualLogin(false);
        }
    }
}
