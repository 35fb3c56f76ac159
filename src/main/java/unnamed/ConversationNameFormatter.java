package unnamed;

/**
 * A conversation's name as shown on one line: the name, then a suffix (a group's member count in
 * brackets, nothing for other conversations). Reached through its Companion.
 */
public final class ConversationNameFormatter {
    public static final Companion Companion = new Companion();

    private ConversationNameFormatter() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** The name then the suffix (a null name counts as empty). Example: "Team" + "(3)" -> "Team(3)". */
        public String format(String name, String suffix) {
            return (name == null ? "" : name) + (suffix == null ? "" : suffix);
        }

        /** "(n)" with the member count for a group chat, "" otherwise. */
        public String getSuffix(ConversationItem2 item) {
            if (item == null || !item.isGroupChat() || item.getMemberCount() <= 0) {
                return "";
            }
            return "(" + item.getMemberCount() + ")";
        }
    }
}
