package unnamed;

/** The mail module's address helpers. */
public final class MailApiProvider {
    private static final MailApiProvider INSTANCE = new MailApiProvider();

    public static MailApiProvider get() {
        return INSTANCE;
    }

    /** The address in a sender text such as "Name <a@b.c>" (the text itself when it holds none). */
    public String parseEmail(String text) {
        return MailUtil2.extractEmail(text == null ? "" : text);
    }
}
