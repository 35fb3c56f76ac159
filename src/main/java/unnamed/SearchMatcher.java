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

    /**
     * Matches a search word in a text, ignoring case: each place where the word stands is one range. An empty word
     * matches every text with one empty range at its start; a null word or text, or a word not in the text, none.
     */
    public static MatchResult match(String keyword, String text) {
        MatchResult result = new MatchResult();
        if (keyword == null || text == null) {
            return result;
        }
        if (keyword.isEmpty()) {
            result.ranges = new Range[] {new Range(0, 0)};
            return result;
        }
        java.util.List<Range> found = new java.util.ArrayList<>();
        String lowerText = text.toLowerCase(java.util.Locale.ROOT);
        String lowerWord = keyword.toLowerCase(java.util.Locale.ROOT);
        for (int at = lowerText.indexOf(lowerWord); at >= 0; at = lowerText.indexOf(lowerWord, at + lowerWord.length())) {
            found.add(new Range(at, lowerWord.length()));
        }
        if (!found.isEmpty()) {
            result.ranges = found.toArray(new Range[0]);
        }
        return result;
    }
}
