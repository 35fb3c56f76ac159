package unnamed;

/** The mail-tab sign-in events, reported with the address's domain and the sign-in task they belong to. */
public final class BlMailStat {
    private BlMailStat() {
    }

    public static void logEvent(String event, String email, String taskId) {
        MailStatReporter.reportEvent(event, EmailDomainUtil.getDomain(email) + "|" + taskId);
    }

    public static void logEventWithHost(String event, String email, String taskId, String kind, String host, String extra) {
        MailStatReporter.reportEvent(event, EmailDomainUtil.getDomain(email) + "|" + taskId + "|" + kind + "|" + host + "|" + extra);
    }
}
