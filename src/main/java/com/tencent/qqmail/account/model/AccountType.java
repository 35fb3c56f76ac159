package com.tencent.qqmail.account.model;

import com.tencent.qqmail.protocol.MailUtil;
import com.tencent.wework.R;

/** The kinds of mail account the sign-in knows: the corp's business mail, personal mail, any other. */
public enum AccountType {
    exmail,
    qqmail,
    other;

    /** The mail domain that a bare user name is completed with: the business mail's is that of the member's default mail. */
    public String getDomain() {
        if (this != exmail) {
            return "";
        }
        return splitDomain(MailUtil.getDefaultMail());
    }

    public static int getInputEmailHint(AccountType type) {
        return R.string.mail_login_address;
    }

    public static int getInputPasswordHint(AccountType type) {
        return R.string.mail_login_password;
    }

    /** The user name completed to an address of the type's domain ("ann" or "ann@" to "ann@example.com"). */
    public static String autoFillUserInput(AccountType type, String input) {
        String domain = type == null ? "" : type.getDomain();
        if (domain.isEmpty() || (input.indexOf('@') >= 0 && !input.endsWith("@"))) {
            return input;
        }
        String name = input.endsWith("@") ? input.substring(0, input.length() - 1) : input;
        return name + "@" + domain;
    }

    /** The domain of an address; "" when it has none. */
    public static String splitDomain(String email) {
        if (email == null) {
            return "";
        }
        int at = email.lastIndexOf('@');
        return at < 0 ? "" : email.substring(at + 1);
    }
}
