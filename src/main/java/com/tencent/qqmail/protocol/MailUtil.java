package com.tencent.qqmail.protocol;

import com.tencent.weworklocal.foundation.model.User;

import unnamed.AccountManager;
import unnamed.EmailBindManager;

/** The signed-in user's mail facts. */
public final class MailUtil {
    private MailUtil() {
    }

    /** The user's default mail address: the one bound to the user, else the corp mail; "" when there is none. */
    public static String getDefaultMail() {
        String bound = EmailBindManager.getInstance().getBoundEmail();
        if (!bound.isEmpty()) {
            return bound;
        }
        User user = AccountManager.getInstance().getLoginUser();
        String bizMail = user != null ? user.selfShownBizMail() : null;
        return bizMail != null ? bizMail : "";
    }
}
