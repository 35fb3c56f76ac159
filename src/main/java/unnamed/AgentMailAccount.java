package unnamed;

/** A mailbox signed in through the corp's agent (exmail) server; it can be bound to the member's business mailbox. */
public class AgentMailAccount extends LoginAccount {
    private ExmailProtocolAccount bizAccount;

    public AgentMailAccount() {
    }

    public AgentMailAccount(MailAccount that) {
        super(that);
    }

    /** Binds the business mailbox that signed in for this one, and keeps it. */
    public void bindBizAccount(ExmailProtocolAccount bizAccount) {
        this.bizAccount = bizAccount;
        AccountManager.getInstance().saveAccount(bizAccount);
    }

    public ExmailProtocolAccount getBizAccount() {
        return bizAccount;
    }
}
