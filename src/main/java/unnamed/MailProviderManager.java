package unnamed;

/** The sign-in screen's name for the mail server picker (MailProviderFactory). */
public final class MailProviderManager {
    private MailProviderManager() {
    }

    public static MailProviderFactory sharedInstance() {
        return MailProviderFactory.getInstance();
    }
}
