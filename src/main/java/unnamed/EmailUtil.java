package unnamed;

/** Mail address helpers of the sign-in view model. */
public final class EmailUtil {
    private EmailUtil() {
    }

    public static String getDomain(String email) {
        return EmailDomainUtil.getDomain(email);
    }
}
