package unnamed;

/** The mail sign-in's operation log: the page shown, the button pressed (scene: where from). */
public final class LoginStatistics {
    private LoginStatistics() {
    }

    public static void reportLoginShow(int scene) {
        MailStatReporter.report("mail_login_show", String.valueOf(scene));
    }

    public static void reportLoginClick(int scene) {
        MailStatReporter.report("mail_login_click", String.valueOf(scene));
    }
}
