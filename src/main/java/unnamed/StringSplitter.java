package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text at any of a set of delimiter characters. Empty pieces are kept, so "a..b" on "."
 * gives "a", "", "b"; null or empty text gives one empty piece.
 */
public final class StringSplitter {
    private final String delimiters;

    private StringSplitter(String delimiters) {
        this.delimiters = delimiters == null ? "" : delimiters;
    }

    public static StringSplitter on(String delimiters) {
        return new StringSplitter(delimiters);
    }

    public Iterable<String> split(String text) {
        List<String> pieces = new ArrayList<>();
        if (text == null) {
            pieces.add("");
            return pieces;
        }
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (delimiters.indexOf(text.charAt(i)) >= 0) {
                pieces.add(text.substring(start, i));
                start = i + 1;
            }
        }
        pieces.add(text.substring(start));
        return pieces;
    }
}
