package unnamed;

/** A label (tag) put on a mail. */
public class MailLabel {
    public String name;
}
