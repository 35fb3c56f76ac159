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

    /** A trial mailbox the corp was given on creation (under the free trial domain), not a mail service of its own. */
    public static boolean isProbationalMail(String email) {
        return email != null && email.toLowerCase(java.util.Locale.ROOT).endsWith(".wecom.work");
    }

    private static volatile boolean emailEditable = true;

    /** Reads again whether the member may change the mail address: not once an address is bound. */
    public static void refreshEmailEditable() {
        emailEditable = EmailBindManager.getInstance().getBoundEmail().isEmpty();
    }

    public static boolean isEmailEditable() {
        return emailEditable;
    }
}
