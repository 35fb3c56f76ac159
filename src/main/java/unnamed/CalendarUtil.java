package unnamed;

/** Calendar helpers: times as the calendar keeps them, and whose an address is. */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** The time to the whole second (ms), as the calendar servers keep times. */
    public static long normalizeTimestamp(long timeMs) {
        return timeMs / 1000L * 1000L;
    }

    /** The address is the account's own (without case). */
    public static boolean isOwnEmail(MailAccount account, String email) {
        return account != null && email != null && email.equalsIgnoreCase(account.getEmailAddress());
    }
}
