package unnamed;

/** The member's mail status as the engine keeps it: the address bound to the member, fetched anew after a change. */
public final class MailStatusService {
    private static final MailStatusService INSTANCE = new MailStatusService();

    private volatile String boundEmail = "";

    public static MailStatusService getInstance() {
        return INSTANCE;
    }

    public void fetchMailStatus() {
        boundEmail = EmailBindManager.getInstance().getBoundEmail();
    }

    public String getBoundEmail() {
        return boundEmail;
    }
}
