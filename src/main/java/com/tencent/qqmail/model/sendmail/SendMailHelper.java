package com.tencent.qqmail.model.sendmail;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MailAccount;

/** The sender (name and address) each account's new mails go out with; refreshed when the account changes. */
public final class SendMailHelper {
    private static final Map<Integer, String[]> SENDERS = new ConcurrentHashMap<>();

    private SendMailHelper() {
    }

    public static void refreshSender(MailAccount account) {
        String name = account.getName() != null ? account.getName() : account.getEmailAddress();
        SENDERS.put(account.getId(), new String[] {name, account.getEmailAddress()});
    }

    /** {name, address} of the account's sender; null until it was refreshed. */
    public static String[] getSender(int accountId) {
        return SENDERS.get(accountId);
    }
}
