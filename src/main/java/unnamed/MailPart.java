package unnamed;

/**
 * One MIME part of a mail. The disposition is "inline" or "attachment", which MailMessage compares
 * by value.
 */
public class MailPart {
    public String disposition;

    public String getDisposition() {
        return disposition;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }
}
