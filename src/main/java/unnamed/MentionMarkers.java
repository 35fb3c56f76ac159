package unnamed;

/**
 * The characters that enclose a mentioned member's id in an edited text (prefix, id, suffix): ones
 * that no one types, so the id can be found again and shown as the member's name.
 */
public final class MentionMarkers {

    public static String prefix() {
        return "\uE000";
    }

    public static String suffix() {
        return "\uE001";
    }

    /** Where a mention starts: its prefix. */
    public static String startMarker() {
        return prefix();
    }
}
