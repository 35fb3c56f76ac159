package unnamed;

/** The corp's business mailbox of the member, signed in through the mail server. */
public class BusinessMailAccount extends ExmailProtocolAccount {
    public BusinessMailAccount() {
    }

    public BusinessMailAccount(MailAccount that) {
        super(that);
    }
}
