package unnamed;

/** The body text of a mail. */
public class MailBody {
    public String text;
}
