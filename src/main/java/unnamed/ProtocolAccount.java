package unnamed;

/** A mail account reached by its own protocol (POP3 11, IMAP 12, Exchange 13, ActiveSync 14), with its servers' profile. */
public class ProtocolAccount extends MailAccount {

    /** The account's names and passwords on each protocol. */
    public com.tencent.qqmail.protocol.Profile profile = new com.tencent.qqmail.protocol.Profile();

    public ProtocolAccount() {
    }

    public ProtocolAccount(MailAccount that) {
        super(that);
    }
}
