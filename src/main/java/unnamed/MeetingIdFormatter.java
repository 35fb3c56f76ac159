package unnamed;

/** Meeting ids are unsigned 64-bit numbers: their text and back. */
public final class MeetingIdFormatter {
    private MeetingIdFormatter() {
    }

    public static String format(long meetingId) {
        return Long.toUnsignedString(meetingId);
    }

    /** The id of the text; 0 when the text is no id. */
    public static long parse(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseUnsignedLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
