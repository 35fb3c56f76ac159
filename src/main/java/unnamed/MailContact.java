package unnamed;

/** A mail recipient a search offers: name, address and heat (how often it is mailed). One contact per address. */
public class MailContact {
    public String name;
    public String email;
    public long heat;

    public MailContact(String name, String email, long heat) {
        this.name = name;
        this.email = email;
        this.heat = heat;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MailContact)) return false;
        String a = email == null ? "" : email.toLowerCase();
        String b = ((MailContact) o).email == null ? "" : ((MailContact) o).email.toLowerCase();
        return a.equals(b);
    }

    @Override
    public int hashCode() {
        return email == null ? 0 : email.toLowerCase().hashCode();
    }
}
