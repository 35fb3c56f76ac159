package unnamed;

/** Whether this build has the mail features (the mail module is part of the app). */
public final class MailFeature {
    public static final boolean enabled = true;

    private MailFeature() {
    }
}
