package unnamed;

/** A mailbox signed in to an Exchange server (protocol 13); its search runs on the server, one account at a time. */
public class ExchangeAccount extends LoginAccount {
    public ExchangeAccount() {
        setProtocol(13);
    }

    public ExchangeAccount(MailAccount that) {
        super(that);
    }
}
