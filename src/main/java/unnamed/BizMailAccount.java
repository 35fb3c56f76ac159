package unnamed;

/** A business (corp) mail account of the member; a public mailbox's unread mail is marked on it. */
public class BizMailAccount extends MailAccount {
    private volatile boolean hasPublicMailUnread;

    public boolean hasPublicMailUnread() {
        return hasPublicMailUnread;
    }

    public void setHasPublicMailUnread(boolean unread) {
        hasPublicMailUnread = unread;
    }
}
