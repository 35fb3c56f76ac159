package unnamed;

/** A mail address with its display name. */
public class MailAddress {
    public String name;
    public String address;
}
