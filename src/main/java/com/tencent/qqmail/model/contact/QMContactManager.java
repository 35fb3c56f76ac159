package com.tencent.qqmail.model.contact;

import com.tencent.qqmail.model.qmdomain.Mail;

/** The mail contacts of the accounts. */
public final class QMContactManager {

    private static final QMContactManager INSTANCE = new QMContactManager();

    public static QMContactManager sharedInstance() {
        return INSTANCE;
    }

    /**
     * The name to show for an address: the name the mail gives it, else the part of the address before "@".
     */
    public String getPossibleNickname(int accountId, String address, String name, Mail mail) {
        if (name != null && !name.trim().isEmpty()) {
            return name.trim();
        }
        if (address == null) {
            return "";
        }
        int at = address.indexOf('@');
        return at > 0 ? address.substring(0, at) : address;
    }
}
