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

    /** An event of the mail module (its id) for the account. */
    public static void logEvent(int event, int accountId) {
        MailStatReporter.report("mail_event_" + event, String.valueOf(accountId));
    }

    /** Where the next sign-in was started from (0: a file handed by another app). */
    public static int entrance;

    public static void setEntrance(int entrance) {
        LoginStatistics.entrance = entrance;
    }
}
