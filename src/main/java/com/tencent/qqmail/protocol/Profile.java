package com.tencent.qqmail.protocol;

/** A mail account's server profile: the name of its account on each protocol, the IMAP server and the address. */
public class Profile {
    public String imapName;
    public String pop3Name;
    public String activeSyncName;
    public String exchangeName;
    public String imapServer;
    public String email;

    /** The address's domain ("" when the address has none). */
    public String getDomain() {
        if (email == null || email.indexOf('@') < 0) {
            return "";
        }
        return email.substring(email.indexOf('@') + 1);
    }
}
