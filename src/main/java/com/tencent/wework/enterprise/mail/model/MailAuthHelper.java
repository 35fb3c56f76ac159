package com.tencent.wework.enterprise.mail.model;

import unnamed.AccountManager3;

/** The mail binding state follows the signed-in user: asks the engine again for the user. */
public final class MailAuthHelper {
    private MailAuthHelper() {
    }

    public static void refreshUserInfo() {
        AccountManager3.get().getLoginUserInfo(null, true);
    }
}
