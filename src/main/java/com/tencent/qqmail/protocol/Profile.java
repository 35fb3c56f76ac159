package com.tencent.qqmail.protocol;

/** A mail account's server profile: the name of its account on each protocol (smtpName: on the send server), the IMAP server and the address. */
public class Profile {
    public String imapName;
    public String pop3Name;
    public String activeSyncName;
    public String exchangeName;
    public String imapServer;
    public String email;
    public String smtpName;
    /** The account's password on each protocol. */
    public String pop3Password;
    public String imapPassword;
    public String exchangePassword;
    public String activeSyncPassword;

    /** The address's domain ("" when the address has none). */
    public String getDomain() {
        if (email == null || email.indexOf('@') < 0) {
            return "";
        }
        return email.substring(email.indexOf('@') + 1);
    }
}
