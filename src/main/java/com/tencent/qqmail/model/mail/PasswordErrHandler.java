package com.tencent.qqmail.model.mail;

import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError;

import unnamed.AccountManager;
import unnamed.LoginNotifier;

/**
 * The server refused an account's password: the account keeps the state (-1 wrong password, -2 locked,
 * -3 needs a second password) and LoginManager's listeners are told, so the user is asked again.
 */
public final class PasswordErrHandler {
    private PasswordErrHandler() {
    }

    public static void saveStateAndShowErr(int accountId, int state) {
        AccountManager.getInstance().updateInvalid(accountId, state);
        LoginNotifier.getInstance().notifyLoginError(accountId, new QMLoginError(state, 1, 0, "password error " + state), false);
    }
}
