package unnamed;

/** The domain part of a mail address. */
public final class EmailDomainUtil {
    private EmailDomainUtil() {
    }

    /** What follows the last '@', in lower case; "" for an address without one. */
    public static String getDomain(String email) {
        if (email == null) {
            return "";
        }
        int at = email.lastIndexOf('@');
        return at < 0 ? "" : email.substring(at + 1).trim().toLowerCase(java.util.Locale.ROOT);
    }
}
