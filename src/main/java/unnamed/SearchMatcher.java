package unnamed;

/**
 * What a search found in a text: the ranges of the text that matched the search word, for highlighting.
 */
public final class SearchMatcher {
    private SearchMatcher() {
    }

    /** One matched range: its first character and its length. */
    public static final class Range {
        public int start;
        public int length;

        public Range(int start, int length) {
            this.start = start;
            this.length = length;
        }
    }

    /** The matched ranges of one text (none until a match fills them). */
    public static final class MatchResult {
        public Range[] ranges;

        public MatchResult() {
        }
    }
}
