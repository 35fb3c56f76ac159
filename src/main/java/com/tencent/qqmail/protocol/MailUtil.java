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

    /** The corp's business mail is still being set up on the mail server (setting "mail.corpInitialising"). */
    public static boolean isCorpInitialising() {
        return stubs.engine.EngineStore.get().getBool("mail.corpInitialising", false);
    }

    /** The account of the default mail address (with no default address, the current account); null when none. */
    private static unnamed.MailAccount defaultMailAccount() {
        String mail = getDefaultMail();
        unnamed.AccountList list = AccountManager.getInstance().getAccountList();
        return mail.isEmpty() ? list.getCurrentAccount() : list.getAccountByEmail(mail);
    }

    /** The default mail can be signed in again without asking: its account keeps its password on the device. */
    public static boolean canAutoLogin() {
        unnamed.MailAccount account = defaultMailAccount();
        return account != null && account.getPassword() != null && !account.getPassword().isEmpty();
    }

    /** The default mail's account is signed in (holds a session of the mail server). */
    public static boolean isDefaultMailLogin() {
        unnamed.MailAccount account = defaultMailAccount();
        return account != null && account.getXmailSid() != null;
    }

    /** The member may not change the mail address (one is bound). */
    public static boolean shouldInterruptMailModify() {
        return !isEmailEditable();
    }

    public static boolean isTencentCorp() {
        return unnamed.CorpManager.getInstance().isTencent();
    }

    /** The version of the sign-in flow the mail server asks for (setting "mail.loginVersion"). */
    public static int getLoginVersion() {
        return Integer.parseInt(stubs.engine.EngineStore.get().getSetting("mail.loginVersion", "1"));
    }

    /** The account of the id is on the device and signed in. */
    public static boolean isLoginAccount(int accountId) {
        unnamed.MailAccount account = AccountManager.getInstance().getAccountList().getAccountById(accountId);
        return account != null && account.getXmailSid() != null;
    }

    /** The same, for a protocol (IMAP/POP/Exchange) account. */
    public static boolean isLoginProtocolAccount(int accountId) {
        unnamed.MailAccount account = AccountManager.getInstance().getAccountList().getAccountById(accountId);
        return isLoginAccount(accountId) && account.isProtocolAccount();
    }
}
