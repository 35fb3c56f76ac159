package unnamed;

/** Reports how mail reception goes: a value or a text per measure, with the address's domain as extra. */
public final class ReceiveStat {
    private ReceiveStat() {
    }

    public static String buildExtra(String email) {
        return "domain=" + EmailDomainUtil.getDomain(email);
    }

    public static void reportValue(String name, long value, String extra) {
        MailStatReporter.reportEvent("receive_stat." + name, value + "|" + extra);
    }

    public static void reportText(String name, String text) {
        MailStatReporter.reportEvent("receive_stat." + name, text);
    }
}
