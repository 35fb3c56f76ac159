package unnamed;

/** A mail contact as a mail names it: its name and address. */
public class MailContactInfo {
    public String name = "";
    public String email = "";

    public MailContactInfo(String name, String email) {
        this.name = name == null ? "" : name;
        this.email = email == null ? "" : email;
    }
}
